package meteorological.map.weather.activity;

import android.view.View;

import g.d0.d.q;

import meteorological.map.weather.assets.PermissionHelper;

final class SaveClickListener implements View.OnClickListener {
    final PhotoActivity activity;
    final q flag;

    SaveClickListener(PhotoActivity photoActivity, q flag) {
        this.activity = photoActivity;
        this.flag = flag;
    }

    @Override
    public final void onClick(View view) {
        PermissionHelper.requestPermission(this.activity, new PermissionGrantedCallback(this), "android.permission.MANAGE_EXTERNAL_STORAGE");
    }
}
