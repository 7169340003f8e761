/*
 * Displays either the privacy policy or the user agreement in a WebView, chosen by the int extra
 * "type" that start() puts in the intent. initViews configures the WebView, then one of two
 * loaders posts a form request to api/getPolicyInfo with a page identifier and the channel id. A
 * response with code 200 loads a remote page built from a base URL plus the returned page path.
 * Any other code, or an error, loads a bundled asset page instead. After every finished page load,
 * two page functions receive the company name and the app name.
 */
package meteorological.map.weather.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DisposableObserver;

import meteorological.map.weather.base.BaseActivity;
import meteorological.map.weather.entity.ChannelIdConfig;
import meteorological.map.weather.entity.PolicyInfoModel;

import meteorological.map.weather.R;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.param.RxHttpFormParam;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.topbar)
    QMUITopBarLayout topBar;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * Starts the screen from any Context; the type travels as an intent extra that initViews reads
     * back.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy;
    }

    @Override
    protected void initViews() {
        // A missing extra defaults to 0, which selects the privacy policy.
        int type = getIntent().getIntExtra("type", 0);
        WebSettings settings = this.webView.getSettings();
        // JavaScript is needed for the two calls made in onPageFinished below.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("UTF-8");
        this.webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                PrivacyActivity.this.webView.evaluateJavascript("setCompany('" + PrivacyActivity.this.getString(R.string.company) + "')", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
                PrivacyActivity.this.webView.evaluateJavascript("textModify('" + PrivacyActivity.this.getString(R.string.app_name) + "')", new ValueCallback<String>() {

                    @Override
                    public void onReceiveValue(String value) {
                    }
                });
            }
        });
        // Only 0 selects the policy; every other value, such as the 1 passed by the settings
        // screen, shows the agreement.
        if (type == 0) {
            this.topBar.setTitle("隐私政策");
            loadPrivacyPolicy();
        } else {
            this.topBar.setTitle("用户协议");
            loadUserAgreement();
        }
        this.topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                PrivacyActivity.this.onBackClicked(view);
            }
        });
    }

    private void loadPrivacyPolicy() {
        // The spinner is hidden again in each of onNext, onComplete and onError.
        showLoading("加载中...");
        // Form POST to a path relative to the base URL RxHttp is configured with; the page
        // identifier field tells the server which document is wanted.
        RxHttpFormParam param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid", "meteorological.map.weather");
        param.add("channelId", ChannelIdConfig.getValue());
        // RxLife.toMain delivers results on the main thread and ties the subscription to this
        // activity's lifecycle, so the WebView is touched from the UI thread.
        param.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                PrivacyActivity.this.hideLoading();
                // Only code 200 counts as success. The page path from the response is appended to
                // the base URL, which the system property policy.pages can override.
                if (policyInfoModel.getCode() == 200) {
                    PrivacyActivity.this.webView.loadUrl(System.getProperty("policy.pages", "http://203.0.113.10/m/") + policyInfoModel.getObj().getPageUrl());
                    return;
                }
                // Fall back to the bundled policy for the current channel
                String channel = PrivacyActivity.this.getString(R.string.channel);
                // Each known channel value has its own bundled policy page; any other value uses
                // the generic privacy_policy.html.
                switch (channel) {
                    case "xiaomi":
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                        break;
                    case "vivo":
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                        break;
                    case "three":
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                        break;
                    default:
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
                        break;
                }
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                PrivacyActivity.this.hideLoading();
                System.out.println("onError: " + e.getMessage());
                // This is the same mapping as in onNext, so a new channel has to be added to both
                // switches.
                String channel = PrivacyActivity.this.getString(R.string.channel);
                switch (channel) {
                    case "xiaomi":
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy_xiaomi.html");
                        break;
                    case "vivo":
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy_vivo.html");
                        break;
                    case "three":
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy_three.html");
                        break;
                    default:
                        PrivacyActivity.this.webView.loadUrl("file:///android_asset/privacy_policy.html");
                        break;
                }
            }
        });
    }

    /**
     * Same request and handling as loadPrivacyPolicy, except for the page identifier and a single
     * bundled agreement page used for every channel.
     */
    private void loadUserAgreement() {
        showLoading("加载中...");
        RxHttpFormParam param = RxHttp.postForm("api/getPolicyInfo");
        param.add("umengid", "meteorological.map.weather.UserRule");
        param.add("channelId", ChannelIdConfig.getValue());
        param.asClass(PolicyInfoModel.class).to(RxLife.toMain(this)).subscribe(new DisposableObserver<PolicyInfoModel>() {

            @Override
            public void onNext(PolicyInfoModel policyInfoModel) {
                System.out.println("onNext: " + policyInfoModel);
                PrivacyActivity.this.hideLoading();
                // A non-200 code falls through to the bundled agreement.
                if (policyInfoModel.getCode() == 200) {
                    PrivacyActivity.this.webView.loadUrl(System.getProperty("policy.pages", "http://203.0.113.10/m/") + policyInfoModel.getObj().getPageUrl());
                    return;
                }
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/user_agreement.html");
            }

            @Override
            public void onComplete() {
                System.out.println("onComplete");
                PrivacyActivity.this.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                PrivacyActivity.this.hideLoading();
                System.out.println("onError: " + e.getMessage());
                PrivacyActivity.this.webView.loadUrl("file:///android_asset/user_agreement.html");
            }
        });
    }

    /**
     * Back button handler; it only closes the screen.
     */
    private void onBackClicked(View view) {
        finish();
    }
}
