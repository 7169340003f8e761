// Replacement for PuzzleView's numbered straight layouts of count areas: columns (theme 0), rows
// (theme 1), one big area on the left with rows on the right (theme 2), or a two-column grid
// (theme 3, even counts).
package com.xiaopo.flying.puzzle.straight;

import com.xiaopo.flying.puzzle.PuzzleLayout;

public class NumberStraightLayout extends PuzzleLayout {
    private final int theme;

    public NumberStraightLayout(int count, int theme) {
        super(areas(count, theme));
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    public static int getThemeCount(int count) {
        return count < 3 ? 2 : count % 2 == 0 ? 4 : 3;
    }

    private static float[][] areas(int count, int theme) {
        float[][] areas = new float[count][];
        for (int k = 0; k < count; k++) {
            switch (theme) {
                case 0:
                    areas[k] = rect((float) k / count, 0, (float) (k + 1) / count, 1);
                    break;
                case 1:
                    areas[k] = rect(0, (float) k / count, 1, (float) (k + 1) / count);
                    break;
                case 2:
                    areas[k] = k == 0 ? rect(0, 0, 0.5f, 1)
                            : rect(0.5f, (float) (k - 1) / (count - 1), 1, (float) k / (count - 1));
                    break;
                default:
                    int rows = count / 2;
                    areas[k] = rect((k % 2) * 0.5f, (float) (k / 2) / rows, (k % 2 + 1) * 0.5f, (float) (k / 2 + 1) / rows);
                    break;
            }
        }
        return areas;
    }

    private static float[] rect(float left, float top, float right, float bottom) {
        return new float[]{left, top, right, top, right, bottom, left, bottom};
    }
}
