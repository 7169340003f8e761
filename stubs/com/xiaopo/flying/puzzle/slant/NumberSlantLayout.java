// Replacement for PuzzleView's numbered slant layouts: count slanted strips, side by side
// (theme 0) or stacked (theme 1).
package com.xiaopo.flying.puzzle.slant;

public class NumberSlantLayout extends SlantPuzzleLayout {
    public static final int THEME_COUNT = 2;
    private static final float SLANT = 0.08f;
    private final int theme;

    public NumberSlantLayout(int count, int theme) {
        super(strips(count, theme == 1));
        this.theme = theme;
    }

    public int getTheme() {
        return theme;
    }

    private static float[][] strips(int count, boolean stacked) {
        float[][] areas = new float[count][];
        for (int k = 0; k < count; k++) {
            float start = (float) k / count, end = (float) (k + 1) / count;
            float s0 = k == 0 ? 0 : SLANT, s1 = k == count - 1 ? 0 : SLANT;
            // Corners in order: start edge at 0, end edge at 0, end edge at 1, start edge at 1.
            float[] along = {start + s0, end + s1, end - s1, start - s0};
            float[] across = {0, 0, 1, 1};
            float[] area = new float[8];
            for (int i = 0; i < 4; i++) {
                area[2 * i] = stacked ? across[i] : along[i];
                area[2 * i + 1] = stacked ? along[i] : across[i];
            }
            areas[k] = area;
        }
        return areas;
    }
}
