/*
 * Process-wide ad settings kept in static fields. They hold the ad unit ids with their getters and
 * setters, the switches that AdLoader and the ad base classes read, and an adMode number that
 * those classes compare to turn ad kinds on or off. The channel comes from the R.string.channel
 * resource through the App instance, so isHuawei needs the application object before it is called.
 * All values are plain statics with no locking, changed by direct assignment or by the setters.
 */
package meteorological.map.weather.ad;

import android.text.TextUtils;

import meteorological.map.weather.App;
import meteorological.map.weather.R;

public class AdConfig {

    public static String appKey = "YOUR_APP_KEY";
    private static String appId = "YOUR_APP_ID";
    private static String defaultCodeId = "YOUR_DEFAULT_CODE_ID";  //默认
    private static String interstitialCodeId = "YOUR_INTERSTITIAL_CODE_ID";
    private static String fullVideoCodeId = "YOUR_FULL_VIDEO_CODE_ID";
    private static String bannerCodeId = "YOUR_BANNER_CODE_ID";  //banner
    private static String nativeCodeId = "YOUR_NATIVE_CODE_ID";  //信息流
    private static String customCodeId = "";  //自定义

    /**
     * adEnabled stops every load in AdLoader; adSuppressed also makes the base classes skip
     * loading and report the ad as closed at once.
     */
    public static boolean adEnabled = true;
    public static boolean adSuppressed = false;
    public static boolean expressEnabled = true;

    /**
     * AdActivity and AdFragment compare this with 0, 2, 4 and 5; the channel decides which of
     * those checks apply.
     */
    public static int adMode = 1;

    public static String getAppId() {
        return appId;
    }

    public static String getBannerCodeId() {
        return bannerCodeId;
    }

    public static String getFullVideoCodeId() {
        return fullVideoCodeId;
    }

    public static String getNativeCodeId() {
        return nativeCodeId;
    }

    /**
     * On the huawei channel the custom id is ignored. Elsewhere a customCodeId that is neither
     * null nor empty takes the place of defaultCodeId.
     */
    public static String getDefaultCodeId() {
        if (isHuawei()) {
            return defaultCodeId;
        }
        if (!TextUtils.isEmpty(customCodeId)) {
            return customCodeId;
        }
        return defaultCodeId;
    }

    public static String getInterstitialCodeId() {
        return interstitialCodeId;
    }

    public static boolean isHuawei() {
        // The resource is read on every call, and the comparison is exact and case-sensitive.
        String channel = App.getApp().getString(R.string.channel);
        return "huawei".equals(channel);
    }

    public static void setAppId(String appId) {
        AdConfig.appId = appId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        AdConfig.bannerCodeId = bannerCodeId;
    }

    public static void setFullVideoCodeId(String fullVideoCodeId) {
        AdConfig.fullVideoCodeId = fullVideoCodeId;
    }

    public static void setNativeCodeId(String nativeCodeId) {
        AdConfig.nativeCodeId = nativeCodeId;
    }

    public static void setDefaultCodeId(String defaultCodeId) {
        AdConfig.defaultCodeId = defaultCodeId;
    }

    public static void setInterstitialCodeId(String interstitialCodeId) {
        AdConfig.interstitialCodeId = interstitialCodeId;
    }

}
