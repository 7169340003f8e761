package com.zero.magicshow.core.common.callback;

import android.graphics.Bitmap;

/**
 * Replacement for MagicShow's picture-taken callback (the library cannot be had).
 */
public interface TakePhotoListener {
    void onTakePhoto(Bitmap bitmap);
}
