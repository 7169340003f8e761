/*
 * Shows a static about page: a top bar with a fixed title and a back button that closes the
 * activity, and a text view filled with a fixed version label.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;
    @BindView(R.id.version)
    TextView version;

    /**
     * The clicked view is ignored, and the page simply finishes.
     */
    private void closePage(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        topBar.setTitle("关于我们");
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.topbar_back)
                .setOnClickListener(view -> closePage(view));
        version.setText("V1.4");
    }
}
