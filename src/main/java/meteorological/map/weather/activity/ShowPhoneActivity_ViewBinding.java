/*
 * Binds ShowPhoneActivity's banner container, title text and top bar from the inflated layout. It
 * keeps no reference to the activity, so unbind has nothing to clear and the fields stay set.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;

public class ShowPhoneActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShowPhoneActivity_ViewBinding(ShowPhoneActivity showPhoneActivity, View view) {
        // Each lookup fails with its description if the id is missing or the view is of the wrong
        // class.
        showPhoneActivity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", FrameLayout.class);
        showPhoneActivity.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        showPhoneActivity.topbar = Utils.findRequiredViewAsType(view, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
    }
}
