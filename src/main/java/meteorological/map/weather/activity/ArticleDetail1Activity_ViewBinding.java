package meteorological.map.weather.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.b.c;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.view.ProgressWebView;

public class ArticleDetail1Activity_ViewBinding implements Unbinder {

    @UiThread
    public ArticleDetail1Activity_ViewBinding(ArticleDetail1Activity activity, View view) {
        activity.topBar = c.c(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.webView = c.c(view, R.id.webView, "field 'webView'", ProgressWebView.class);
        activity.bannerView = c.c(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }
}
