/*
 * Starts the ad SDK once per process and keeps the personalized-ads switch. initialize runs init
 * only on the first call and then start. If start fails, its failure callback clears sdkStarted,
 * so start is tried again on a later call. The switch is stored in the "ADNotice"
 * SharedPreferences under "isOpen" with a default of true. It is turned into a one-entry JSON
 * array and handed to the SDK both at init and whenever setPersonalizedAdsEnabled changes it.
 */
package meteorological.map.weather.ad;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import meteorological.map.weather.App;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdSdkInitializer {

    private static boolean sdkInitialized = false;
    private static boolean sdkStarted = false;

    private static TTAdConfig buildConfig() {
        boolean enablePersonalAds = isPersonalizedAdsEnabled();
        return new TTAdConfig.Builder()
                .appId(AdConfig.getAppId())
                .directDownloadNetworkType()
                .data(buildPersonalizationData(enablePersonalAds))
                .useTextureView(true) //使用TextureView控件播放视频
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(false)
                .supportMultiProcess(false) //是否支持多进程，true支持
                .build();
    }

    /**
     * Builds a one-element array whose object has name personal_ads_type and value "1" when
     * enabled, or "0" when not. A JSON error gives back an empty string instead.
     */
    private static String buildPersonalizationData(boolean enabled) {
        try {
            JSONArray contentArray = new JSONArray();
            JSONObject switchObject = new JSONObject();
            switchObject.put("name", "personal_ads_type");
            switchObject.put("value", enabled ? "1" : "0");
            contentArray.put(switchObject);
            return contentArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static void initSdk(TTAdSdk.Callback callback) {
        if (!sdkInitialized) {
            // The flag is set only after init returns, so an exception from init leaves it false
            // and the next call runs init again.
            TTAdSdk.init(App.getApp(), buildConfig());
            sdkInitialized = true;
        }
        startSdk(callback);
    }

    private static void startSdk(TTAdSdk.Callback callback) {
        if (!sdkStarted) {
            // The flag is set before start, so any later call, until a failure resets it, is
            // answered with success at once, even if the first start has not reported back yet.
            sdkStarted = true;
            TTAdSdk.start(new TTAdSdk.Callback() {
                @Override
                public void success() {
                    if (callback != null) {
                        callback.success();
                    }
                }
                @Override
                public void fail(int code, String msg) {
                    // Clearing the flag lets the next initialize call run start again; init is not
                    // repeated.
                    sdkStarted = false;
                    if (callback != null) {
                        callback.fail(code, msg);
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.success();
            }
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }

    public static boolean isPersonalizedAdsEnabled() {
        // Gives true when nothing has been saved yet.
        return App.getApp().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }

    public static void initialize(TTAdSdk.Callback callback) {
        initSdk(callback);
    }

    // 个性化授权结果更新
    public static void setPersonalizedAdsEnabled(boolean isOpen) {
        // apply() writes in the background. The SDK update below uses the argument rather than the
        // stored value, so it does not wait for the write.
        App.getApp().getSharedPreferences("ADNotice", Context.MODE_PRIVATE).edit().putBoolean("isOpen", isOpen).apply();
        // The update config carries only the personalization data, built the same way as at init.
        TTAdConfig config = new TTAdConfig.Builder().data(buildPersonalizationData(isOpen)).build();
        TTAdSdk.updateAdConfig(config);
    }
}
