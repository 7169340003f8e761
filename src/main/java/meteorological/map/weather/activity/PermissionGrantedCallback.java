/*
 * Permission callback behind the photo screen's share button: it writes the static photo bitmap to
 * a JPG and shares the returned file path.
 */
package meteorological.map.weather.activity;

import meteorological.map.weather.assets.BitmapUtil;
import meteorological.map.weather.assets.CapturedBitmaps;
import meteorological.map.weather.assets.FileUtils;
import meteorological.map.weather.assets.PermissionHelper;

final class PermissionGrantedCallback implements PermissionHelper.PermissionCallback {
    final SaveClickListener listener;

    PermissionGrantedCallback(SaveClickListener saveClickListener) {
        this.listener = saveClickListener;
    }

    @Override
    public final void onGranted() {
        // Set before saving, so that a later tap on the save button only confirms and closes
        // instead of writing the file again.
        this.listener.saved.element = true;
        String path = BitmapUtil.saveJpg(this.listener.activity, CapturedBitmaps.photoBitmap);
        FileUtils.shareImage(this.listener.activity, path);
    }
}
