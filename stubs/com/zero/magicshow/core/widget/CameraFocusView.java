package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Replacement for MagicShow's focus marker (the library cannot be had): a ring drawn where a focus
 * starts, removed when it finishes.
 */
public class CameraFocusView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float focusX = -1, focusY = -1;

    public CameraFocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void startFocus(float x, float y) {
        focusX = x;
        focusY = y;
        invalidate();
    }

    public void finishFocus() {
        focusX = focusY = -1;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (focusX >= 0) canvas.drawCircle(focusX, focusY, 60, paint);
    }
}
