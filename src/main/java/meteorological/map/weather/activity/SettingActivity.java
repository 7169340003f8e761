package meteorological.map.weather.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import meteorological.map.weather.ad.AdActivity;
import meteorological.map.weather.ad.AdSdkInitializer;

public class SettingActivity extends AdActivity {
    @BindView(2131231358)
    ImageView qib_user_notice;
    @BindView(2131231606)
    QMUITopBarLayout topBar;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    protected int getLayoutId() {
        return 2131427437;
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
        if (AdSdkInitializer.isPersonalizedAdsEnabled()) {
            this.qib_user_notice.setImageResource(2131558535);
        } else {
            this.qib_user_notice.setImageResource(2131558534);
        }
        // The personalized recommendation switch is only shown on some channels
        if ("xiaomi".equals(getString(2131755087)) || "baidu".equals(getString(2131755087))) {
            this.qib_user_notice.setVisibility(0);
        } else {
            this.qib_user_notice.setVisibility(8);
        }
    }

    @OnClick({2131231002, 2131231148, 2131231314, 2131231358})
    public void viewClick(View view) {
        switch (view.getId()) {
            case 2131231002:
                startActivity(new Intent(this.activity, FeedbackActivity.class));
                break;
            case 2131231148:
                PrivacyActivity.start(this.activity, 0);
                break;
            case 2131231314:
                PrivacyActivity.start(this.activity, 1);
                break;
            case 2131231358:
                if (AdSdkInitializer.isPersonalizedAdsEnabled()) {
                    this.qib_user_notice.setImageResource(2131558534);
                    AdSdkInitializer.setPersonalizedAdsEnabled(false);
                    Toast.makeText(this.activity, "个性化推荐已关闭", 0).show();
                } else {
                    this.qib_user_notice.setImageResource(2131558535);
                    AdSdkInitializer.setPersonalizedAdsEnabled(true);
                    Toast.makeText(this.activity, "个性化推荐已开启", 0).show();
                }
                break;
            default:
                break;
        }
    }
}
