/*
 * Entry screen that gates the app behind the privacy dialog. If PrivacyDialog shows, agreeing
 * opens LauncherActivity and disagreeing only closes; if it reports that nothing was shown,
 * LauncherActivity opens at once. Each of these outcomes ends with finish(), so this screen does
 * not stay behind the launcher.
 */
package meteorological.map.weather.activity;

import android.content.Intent;

import meteorological.map.weather.R;
import meteorological.map.weather.base.BaseActivity;
import meteorological.map.weather.view.PrivacyDialog;

public class StartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        boolean shown = PrivacyDialog.showIfNeeded(this, new PrivacyDialog.PrivacyCallback() {
            @Override
            public void onAgree() {
                startActivity(new Intent(StartActivity.this.context, LauncherActivity.class));
                finish();
            }

            @Override
            public void onDisagree() {
                finish();
            }
        });
        if (!shown) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

}
