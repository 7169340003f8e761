package com.zero.magicshow.core.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Stand-in for MagicShow's camera engine (no camera device here): a fixed-focus device with a back
 * (0) and a front (1) camera whose frame is the picture file the system property "camera.picture"
 * names, else a plain grey frame of the asked size.
 */
public class CameraEngine {
    public static int cameraID = 0;
    public static boolean flashOn = false;

    /** Focus: the stand-in device has a fixed focus. */
    public static void focus() {
    }

    public static void switchCamera() {
        cameraID = 1 - cameraID;
        flashOn = false;
    }

    public static void openFlash() {
        flashOn = true;
    }

    public static void closeFlash() {
        flashOn = false;
    }

    public static Bitmap frame(int width, int height) {
        String path = System.getProperty("camera.picture");
        Bitmap picture = path == null ? null : BitmapFactory.decodeFile(path);
        if (picture != null) {
            return picture;
        }
        Bitmap plain = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        plain.eraseColor(0xFF808080);
        return plain;
    }
}
