// Replacement for PuzzleView's layout list: every straight layout of 2 to 6 areas and every slant
// layout of 2 to 4 areas, and the lookup of one layout by kind, area count and theme.
package com.xiaopo.flying.puzzle;

import com.xiaopo.flying.puzzle.slant.NumberSlantLayout;
import com.xiaopo.flying.puzzle.straight.NumberStraightLayout;

import java.util.ArrayList;
import java.util.List;

public class PuzzleUtils {
    public static List<PuzzleLayout> getAllPuzzleLayouts() {
        List<PuzzleLayout> layouts = new ArrayList<>();
        for (int count = 2; count <= 6; count++) {
            for (int theme = 0; theme < NumberStraightLayout.getThemeCount(count); theme++) {
                layouts.add(new NumberStraightLayout(count, theme));
            }
            if (count <= 4) {
                for (int theme = 0; theme < NumberSlantLayout.THEME_COUNT; theme++) {
                    layouts.add(new NumberSlantLayout(count, theme));
                }
            }
        }
        return layouts;
    }

    /** type 0 is a slant layout, any other a straight one. */
    public static PuzzleLayout getPuzzleLayout(int type, int count, int theme) {
        return type == 0 ? new NumberSlantLayout(count, theme) : new NumberStraightLayout(count, theme);
    }
}
