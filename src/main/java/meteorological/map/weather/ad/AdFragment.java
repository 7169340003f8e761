/*
 * Fragment version of AdActivity: it is registered on EventBus from onCreate to onDestroy, shows
 * native express ads in a holder, and asks for full-screen ads through the same AdLoader
 * singleton. It shares AdActivity.lastActivityName, so a close event is claimed by whichever
 * activity or fragment class asked last. Unlike AdActivity it applies no cooldown between loads.
 */
package meteorological.map.weather.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import meteorological.map.weather.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public abstract class AdFragment extends BaseFragment {

    private boolean adShowing = false;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(AdCloseEvent event) {
        if (getClass().getName().equals(AdActivity.lastActivityName)) {
            AdActivity.lastActivityName = null;
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(AdDialogCloseEvent event) {
        if (adShowing) {
            adShowing = false;
        }
    }

    /**
     * Uses the native express loader rather than the banner loader. requireActivity throws when
     * the fragment is not attached, so this must be called only while it is attached.
     */
    protected void showBannerAd(ViewGroup holder) {
        if (AdConfig.adSuppressed) {
            return;
        }
        AdLoader adLoader = AdLoader.getInstance();
        adLoader.setActivity(requireActivity());
        adLoader.loadNativeExpressAd(holder);
    }

    protected void showFullScreenAd() {
        if (AdConfig.adSuppressed) {
            onAdClosed();
            return;
        }
        // Writes this fragment's class name into the static owned by the activity class, so
        // adClose here matches only requests made by this fragment class.
        AdActivity.lastActivityName = getClass().getName();
        if (AdConfig.adMode == 2 || !AdConfig.isHuawei()) {
            AdLoader adLoader = AdLoader.getInstance();
            adLoader.setActivity(requireActivity());
            adLoader.showAdIfAllowed();
        } else {
            // On the huawei channel with any adMode other than 2, the ad is skipped and onAdClosed
            // runs straight away.
            onAdClosed();
        }
    }

    protected void onAdClosed() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
