// Replacement for the image cropper's CropImageView (com.theartofdev.edmodo:android-image-cropper, not
// served): shows a picture fitted in the view with a crop frame that is dragged to move it or from its
// lower right corner to resize it, free or at a fixed aspect ratio; getCroppedImage cuts the frame out.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class CropImageView extends View {
    private Bitmap bitmap;
    /** The frame in picture pixels. */
    private final RectF crop = new RectF();
    private boolean fixedAspectRatio;
    private int aspectX = 1, aspectY = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float lastX, lastY;
    private boolean resizing;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.WHITE);
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        if (fixedAspectRatio) fitRatio();
        invalidate();
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
        if (fixedAspectRatio && bitmap != null) fitRatio();
        invalidate();
    }

    /**
     * The library's setAspectRatio also turns the fixed ratio on, but here the ratio takes effect
     * only after setFixedAspectRatio(true).
     */
    public void setAspectRatio(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        if (fixedAspectRatio && bitmap != null) fitRatio();
        invalidate();
    }

    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(bitmap, Math.round(crop.left), Math.round(crop.top),
                Math.max(1, Math.round(crop.width())), Math.max(1, Math.round(crop.height())));
    }

    /** The largest centred frame of the ratio inside the picture. */
    private void fitRatio() {
        float w = bitmap.getWidth(), h = w * aspectY / aspectX;
        if (h > bitmap.getHeight()) {
            h = bitmap.getHeight();
            w = h * aspectX / aspectY;
        }
        crop.set((bitmap.getWidth() - w) / 2, (bitmap.getHeight() - h) / 2, (bitmap.getWidth() + w) / 2, (bitmap.getHeight() + h) / 2);
    }

    private float scale() {
        return Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || getWidth() == 0) return;
        float s = scale();
        Matrix matrix = new Matrix();
        matrix.postScale(s, s);
        canvas.drawBitmap(bitmap, matrix, null);
        canvas.drawRect(crop.left * s, crop.top * s, crop.right * s, crop.bottom * s, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float s = scale();
        float x = event.getX() / s, y = event.getY() / s;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                resizing = Math.abs(x - crop.right) < corner(s) && Math.abs(y - crop.bottom) < corner(s);
                break;
            case MotionEvent.ACTION_MOVE:
                if (resizing) {
                    float w = Math.max(corner(s), Math.min(crop.width() + x - lastX, bitmap.getWidth() - crop.left));
                    float h = fixedAspectRatio ? w * aspectY / aspectX
                            : Math.max(corner(s), Math.min(crop.height() + y - lastY, bitmap.getHeight() - crop.top));
                    if (crop.top + h <= bitmap.getHeight()) crop.set(crop.left, crop.top, crop.left + w, crop.top + h);
                } else {
                    float dx = Math.max(-crop.left, Math.min(x - lastX, bitmap.getWidth() - crop.right));
                    float dy = Math.max(-crop.top, Math.min(y - lastY, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                }
                invalidate();
                break;
            default:
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    /** Smallest frame side, in picture pixels. */
    private float corner(float s) {
        return 48 / s;
    }
}
