/*
 * Base activity for screens that show ads. It is registered with the default EventBus from
 * onCreate to onDestroy so that AdLoader's close events reach it. Banner and full-screen loading
 * is throttled through process-wide static timestamps, and the end of a full-screen ad goes back
 * to the subclass through onAdClosed. lastActivityName records which screen asked for the ad, so
 * only that screen reacts to the shared close event.
 */
package meteorological.map.weather.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import meteorological.map.weather.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public abstract class AdActivity extends BaseActivity {

    /**
     * Shared across the process: AdLoader.showAdIfAllowed sets it to false the first time it shows
     * a video, and after that it posts a close event instead of showing one.
     */
    public static boolean fullScreenAdEnabled = true;
    public static long adIntervalMillis = 1000 * 3600;  // 1小时冷却
    public static long startTime = 0;
    /**
     * Starts at 0, so the first showAdWithBanner(s) call in the process passes the cooldown check.
     */
    public static long lastAdTime = 0;
    /**
     * Class name of the activity or fragment that last asked for a full-screen ad. The one whose
     * name matches takes the close event and resets this to null.
     */
    public static String lastActivityName = null;
    /**
     * Set when a full-screen load starts and cleared by AdDialogCloseEvent.
     */
    protected boolean adShowing = false;

    private void loadFullScreenAd() {
        // Skips the full-screen load when adMode is 0, and also on the huawei channel when adMode
        // is 4.
        if (AdConfig.adMode != 0 &&
                !(AdConfig.isHuawei() && AdConfig.adMode == 4)) {
            adShowing = true;
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(this);
            adLoader.loadFullScreenVideo();
        }
    }

    private void loadBannerAd(ViewGroup holder) {
        // On the huawei channel, adMode 5 turns banners off.
        if (AdConfig.isHuawei() && AdConfig.adMode == 5) {
            return;
        }
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(this);
        adLoader.loadBannerAd(holder);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        // Every registered ad screen gets the same AdCloseEvent. Comparing class names lets only
        // the requester call onAdClosed, and clearing the name stops a second screen from claiming
        // it.
        if (getClass().getName().equals(lastActivityName)) {
            lastActivityName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShowing) {
            adShowing = false;
        }
    }

    protected void showAdWithBanners(ViewGroup holder, ViewGroup holder2) {
        if (AdConfig.adSuppressed) {
            return;
        }
        // Example with the one-hour interval: a call 59 minutes after the last load does nothing,
        // while one at 61 minutes records the new time and loads. The time is stamped before
        // loading, so a failed load still starts the cooldown.
        if (System.currentTimeMillis() - lastAdTime >= adIntervalMillis) {
            lastAdTime = System.currentTimeMillis();
            loadFullScreenAd();
            // The second holder gets a banner only when adMode is not 0, while the first one is
            // always tried once the cooldown has passed; both still go through the channel check
            // in loadBannerAd.
            if (AdConfig.adMode != 0) {
                loadBannerAd(holder2);
            }
            loadBannerAd(holder);
        }
    }

    protected void showAdWithBanner(ViewGroup holder) {
        if (AdConfig.adSuppressed) {
            return;
        }
        if (System.currentTimeMillis() - lastAdTime >=  adIntervalMillis) {
            lastAdTime = System.currentTimeMillis();
            loadFullScreenAd();
            loadBannerAd(holder);
        }
    }

    protected void showFullScreenAd() {
        if (AdConfig.adSuppressed) {
            onAdClosed();
            return;
        }
        lastActivityName = getClass().getName();
        // AdLoader is used on non-huawei channels, or on huawei with adMode 2. Every other case
        // calls onAdClosed at once, so the subclass carries on as if the ad had closed.
        if (AdConfig.adMode == 2 || !AdConfig.isHuawei()) {
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(this);
            adLoader.showAdIfAllowed();
        } else {
            onAdClosed();
        }
    }

    /**
     * Hook for subclasses. It runs after the full-screen ad this screen asked for has closed, or
     * straight away when no ad is shown.
     */
    protected void onAdClosed() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy bound the period in which the two
        // @Subscribe methods can fire.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
