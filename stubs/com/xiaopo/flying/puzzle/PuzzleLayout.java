// Replacement for PuzzleView's puzzle layout: a square split into areas, each a polygon given in
// unit coordinates (x, y pairs from 0 to 1), scaled to the size it is drawn at.
package com.xiaopo.flying.puzzle;

import android.graphics.Path;
import android.graphics.RectF;

public class PuzzleLayout {
    protected final float[][] areas;

    public PuzzleLayout(float[][] areas) {
        this.areas = areas;
    }

    public int getAreaCount() {
        return areas.length;
    }

    public float[] getArea(int index) {
        return areas[index];
    }

    public Path getAreaPath(int index, float width, float height) {
        float[] area = areas[index];
        Path path = new Path();
        path.moveTo(area[0] * width, area[1] * height);
        for (int i = 2; i < area.length; i += 2) path.lineTo(area[i] * width, area[i + 1] * height);
        path.close();
        return path;
    }

    public RectF getAreaBounds(int index, float width, float height) {
        float[] area = areas[index];
        RectF bounds = new RectF(1, 1, 0, 0);
        for (int i = 0; i < area.length; i += 2) {
            bounds.union(area[i], area[i + 1]);
        }
        return new RectF(bounds.left * width, bounds.top * height, bounds.right * width, bounds.bottom * height);
    }
}
