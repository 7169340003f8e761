package com.zero.magicshow.core.widget;

import android.content.Context;
import android.graphics.Bitmap;

import com.zero.magicshow.common.base.MagicBaseView;
import com.zero.magicshow.core.camera.CameraEngine;

/**
 * Stand-in for MagicShow's camera preview view (no camera device here): shows the stand-in device's
 * frame through the chosen filter, and a picture taken is that frame with the filter applied,
 * handed to the callback on the main thread.
 */
public class MagicCameraView extends MagicBaseView {
    public interface TakePictureCallback {
        void onTaken(Bitmap bitmap, int width, int height);
    }

    public MagicCameraView(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        frame = CameraEngine.frame(w, h);
        invalidate();
    }

    public void takePicture(TakePictureCallback callback) {
        final Bitmap picture = render(CameraEngine.frame(getWidth(), getHeight()), filterType);
        post(() -> callback.onTaken(picture, picture.getWidth(), picture.getHeight()));
    }
}
