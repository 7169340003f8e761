// Replacement for PuzzleView's slant layout: a puzzle layout whose dividers are slanted lines.
package com.xiaopo.flying.puzzle.slant;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class SlantPuzzleLayout extends PuzzleLayout {
    public SlantPuzzleLayout(float[][] areas) {
        super(areas);
    }
}
