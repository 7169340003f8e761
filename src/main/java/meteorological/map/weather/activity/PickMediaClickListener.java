package meteorological.map.weather.activity;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.quexin.pickmedialib.PickerMediaParameter;

/**
 * Launches the media picker registered in initViews. Each click builds a fresh
 * PickerMediaParameter and calls picture() on it before launching.
 */
final class PickMediaClickListener implements View.OnClickListener {
    final ActivityResultLauncher launcher;

    PickMediaClickListener(ActivityResultLauncher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View it) {
        PickerMediaParameter parameter = new PickerMediaParameter();
        parameter.picture();
        this.launcher.launch(parameter);
    }
}
