/*
 * Binds the article page's top bar, web view and banner container by id from a root view.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.view.ProgressWebView;

public class ArticleDetail1Activity_ViewBinding implements Unbinder {

    @UiThread
    public ArticleDetail1Activity_ViewBinding(ArticleDetail1Activity activity, View view) {
        // Each lookup throws with the quoted field name if a view is missing or has the wrong
        // type.
        activity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        activity.webView = Utils.findRequiredViewAsType(view, R.id.webView, "field 'webView'", ProgressWebView.class);
        activity.bannerView = Utils.findRequiredViewAsType(view, R.id.bannerView, "field 'bannerView'", ViewGroup.class);
    }

    /**
     * No reference is kept, so unbinding leaves all three fields pointing at their views.
     */
    @Override
    public void unbind() {
    }
}
