package com.zero.magicshow.core.widget;

import android.content.Context;

import com.zero.magicshow.core.camera.CameraEngine;
import com.zero.magicshow.core.camera.engine.CameraEngine2;
import com.zero.magicshow.core.common.callback.TakePhotoListener;

/**
 * Stand-in for MagicShow's second camera view (no camera device here): the camera view above with
 * a height/width ratio, an engine object and a listener for the pictures taken.
 */
public class MagicCameraView2 extends MagicCameraView {
    private float ratio;
    private final CameraEngine2 engine = new CameraEngine2(this);
    TakePhotoListener takePhotoListener;

    public MagicCameraView2(Context context) {
        super(context);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public void setTakePhotoListener(TakePhotoListener listener) {
        takePhotoListener = listener;
    }

    public TakePhotoListener getTakePhotoListener() {
        return takePhotoListener;
    }

    public CameraEngine2 getCameraEngine2() {
        return engine;
    }

    public void switchCamera() {
        CameraEngine.switchCamera();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio > 0) {
            setMeasuredDimension(getMeasuredWidth(), (int) (getMeasuredWidth() * ratio));
        }
    }
}
