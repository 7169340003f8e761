/*
 * Shows the start layout while AdSdkInitializer starts the ad SDK and reports back through the
 * callback. Both branches lead to openMain, so start-up waits only for that one callback.
 */
package meteorological.map.weather.activity;

import android.content.Intent;

import com.bytedance.sdk.openadsdk.TTAdSdk;

import meteorological.map.weather.MainActivity;
import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdSdkInitializer;
import meteorological.map.weather.base.BaseActivity;

/**
 * Started once consent is given: starts the ad SDK, then opens the main screen whether the start
 * succeeded or not.
 */
public class LauncherActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_start;
    }

    @Override
    protected void initViews() {
        AdSdkInitializer.initialize(new TTAdSdk.Callback() {
            @Override
            public void success() {
                openMain();
            }

            @Override
            public void fail(int code, String msg) {
                openMain();
            }
        });
    }

    private void openMain() {
        // finish takes this screen off the back stack, so pressing back in MainActivity does not
        // return here.
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }
}
