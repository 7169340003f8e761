/*
 * Settings screen with links to feedback, the privacy policy and the user agreement, plus a switch
 * image for personalized ads. initViews sets the switch icon from the stored AdSdkInitializer
 * flag. viewClick, wired by the generated binding, dispatches each tap by view id. A switch tap
 * flips the stored flag, the icon and the toast together so they stay in step.
 */
package meteorological.map.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.ad.AdSdkInitializer;

public class SettingActivity extends AdActivity {
    @BindView(R.id.qib_user_notice)
    ImageView qib_user_notice;
    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    /**
     * Back button handler; it only closes the screen.
     */
    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initViews() {
        this.topBar.setTitle("个人中心");
        this.topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                SettingActivity.this.onBackClicked(view);
            }
        });
        // The icon reflects the stored setting when the screen opens.
        if (AdSdkInitializer.isPersonalizedAdsEnabled()) {
            this.qib_user_notice.setImageResource(R.mipmap.ic_switch_on);
        } else {
            this.qib_user_notice.setImageResource(R.mipmap.ic_switch_off);
        }
        // The personalized recommendation switch is only shown on some channels
        if ("xiaomi".equals(getString(R.string.channel)) || "baidu".equals(getString(R.string.channel))) {
            this.qib_user_notice.setVisibility(View.VISIBLE);
        } else {
            this.qib_user_notice.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.feedback, R.id.privacy, R.id.user_agreement, R.id.qib_user_notice})
    public void viewClick(View view) {
        switch (view.getId()) {
            case R.id.feedback:
                startActivity(new Intent(this.activity, FeedbackActivity.class));
                break;
            case R.id.privacy:
                // 0 opens the privacy policy in PrivacyActivity and 1 opens the user agreement.
                PrivacyActivity.start(this.activity, 0);
                break;
            case R.id.user_agreement:
                PrivacyActivity.start(this.activity, 1);
                break;
            case R.id.qib_user_notice:
                // Reads the current state and writes its opposite; for example, enabled becomes
                // the off icon, a false flag and the closed toast.
                if (AdSdkInitializer.isPersonalizedAdsEnabled()) {
                    this.qib_user_notice.setImageResource(R.mipmap.ic_switch_off);
                    AdSdkInitializer.setPersonalizedAdsEnabled(false);
                    Toast.makeText(this.activity, "个性化推荐已关闭", Toast.LENGTH_SHORT).show();
                } else {
                    this.qib_user_notice.setImageResource(R.mipmap.ic_switch_on);
                    AdSdkInitializer.setPersonalizedAdsEnabled(true);
                    Toast.makeText(this.activity, "个性化推荐已开启", Toast.LENGTH_SHORT).show();
                }
                break;
            // All bound ids are handled above; other views are ignored.
            default:
                break;
        }
    }
}
