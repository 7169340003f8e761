package meteorological.map.weather.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.media.R;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class ShowPhoneActivity_ViewBinding implements Unbinder {
    @UiThread
    public ShowPhoneActivity_ViewBinding(ShowPhoneActivity showPhoneActivity, View view) {
        showPhoneActivity.bannerView = c.c(view, 2131230810, "field 'bannerView'", FrameLayout.class);
        showPhoneActivity.title = c.c(view, R.id.title, "field 'title'", TextView.class);
        showPhoneActivity.topbar = c.c(view, 2131231614, "field 'topbar'", QMUITopBarLayout.class);
    }
}
