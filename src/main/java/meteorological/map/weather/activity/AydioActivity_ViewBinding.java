/*
 * Binds only the top bar to the activity's topbar field; the buttons are found separately with
 * findViewById.
 */
package meteorological.map.weather.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;

public class AydioActivity_ViewBinding implements Unbinder {

    @UiThread
    public AydioActivity_ViewBinding(AydioActivity activity, View view) {
        activity.topbar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topbar'", QMUITopBarLayout.class);
    }

    /**
     * Unbind does nothing, so the field keeps its view.
     */
    @Override
    public void unbind() {
    }
}
