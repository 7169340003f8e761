package com.zero.magicshow.core.camera.engine;

import com.zero.magicshow.core.camera.CameraEngine;
import com.zero.magicshow.core.widget.MagicCameraView2;

/**
 * Stand-in for MagicShow's second camera engine (no camera device here): the engine of one
 * MagicCameraView2 over the stand-in device of CameraEngine.
 */
public class CameraEngine2 {
    public interface FocusCallback {
        void onFocusComplete();
    }

    private final MagicCameraView2 view;

    public CameraEngine2(MagicCameraView2 view) {
        this.view = view;
    }

    public void focusOnTouch(float x, float y, FocusCallback callback) {
        CameraEngine.focus();
        view.post(callback::onFocusComplete);
    }

    /** The front camera has no flash: the flash stays off there. */
    public boolean switchFlash(boolean on) {
        if (on && CameraEngine.cameraID == 0) {
            CameraEngine.openFlash();
        } else {
            CameraEngine.closeFlash();
        }
        return CameraEngine.flashOn;
    }

    public void takePhoto() {
        view.takePicture((bitmap, w, h) -> {
            CameraEngine.closeFlash();
            if (view.getTakePhotoListener() != null) view.getTakePhotoListener().onTakePhoto(bitmap);
        });
    }
}
