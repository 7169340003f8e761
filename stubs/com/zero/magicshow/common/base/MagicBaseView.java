/*
 * Draws frame scaled to the whole view through a ColorMatrix built per filter type on each draw;
 * setFilter posts a redraw, and render applies the same matrix to a new bitmap of the source's
 * size.
 */
package com.zero.magicshow.common.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.zero.magicshow.core.filter.utils.MagicFilterType;

/**
 * Stand-in for MagicShow's GL base view (the library and its native renderer cannot be had): it
 * draws its frame stretched over the view, through the ColorMatrix of the current filter type.
 */
public class MagicBaseView extends SurfaceView {
    public enum ScaleType { FIT_XY }

    protected Bitmap frame;
    protected MagicFilterType filterType = MagicFilterType.NONE;

    public MagicBaseView(Context context) {
        this(context, null);
    }

    public MagicBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public void setFilter(MagicFilterType type) {
        filterType = type;
        postInvalidate();
    }

    /** The frame drawn through the filter's ColorMatrix, as a new bitmap. */
    public static Bitmap render(Bitmap src, MagicFilterType type) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(src, 0, 0, paint(type));
        return out;
    }

    private static Paint paint(MagicFilterType type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case WARM: m.setScale(1.2f, 1f, 0.8f, 1f); break;
            case COOL: m.setScale(0.8f, 1f, 1.2f, 1f); break;
            case GRAY: m.setSaturation(0f); break;
            case SEPIA:
                m.setSaturation(0f);
                ColorMatrix tint = new ColorMatrix();
                tint.setScale(1f, 0.9f, 0.7f, 1f);
                m.postConcat(tint);
                break;
            case BRIGHT: m.set(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0}); break;
            default: break;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(m));
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap shown = frame;
        if (shown != null && !shown.isRecycled()) {
            canvas.drawBitmap(shown, null, new Rect(0, 0, getWidth(), getHeight()), paint(filterType));
        }
    }
}
