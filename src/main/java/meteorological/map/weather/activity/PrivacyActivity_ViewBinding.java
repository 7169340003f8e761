package meteorological.map.weather.activity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class PrivacyActivity_ViewBinding implements Unbinder {
    @UiThread
    public PrivacyActivity_ViewBinding(PrivacyActivity privacyActivity, View view) {
        privacyActivity.webView = c.c(view, 2131231740, "field 'webView'", WebView.class);
        privacyActivity.topBar = c.c(view, 2131231614, "field 'topBar'", QMUITopBarLayout.class);
    }
}
