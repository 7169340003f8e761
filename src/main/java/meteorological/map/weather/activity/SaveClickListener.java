/*
 * Click listener for the photo screen's share button. It requests storage permission and hands
 * itself, carrying the activity and the shared saved flag, to PermissionGrantedCallback.
 */
package meteorological.map.weather.activity;

import android.view.View;

import kotlin.jvm.internal.Ref;

import meteorological.map.weather.assets.PermissionHelper;

final class SaveClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    final Ref.BooleanRef saved;

    SaveClickListener(PhotoActivity photoActivity, Ref.BooleanRef saved) {
        this.activity = photoActivity;
        this.saved = saved;
    }

    @Override
    public final void onClick(View view) {
        PermissionHelper.requestPermissions(this.activity, new PermissionGrantedCallback(this), "android.permission.MANAGE_EXTERNAL_STORAGE");
    }
}
