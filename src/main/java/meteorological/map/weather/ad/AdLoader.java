/*
 * Singleton around the ad SDK's TTAdNative that loads and shows banner, native express and
 * full-screen video ads for the activity last given to setActivity. Callers set the activity and
 * then call a load or show method. Results arrive on SDK callbacks, which put rendered views into
 * the given holder or show the video, and the end of a full-screen flow is reported by posting
 * AdCloseEvent on EventBus for AdActivity and AdFragment. A preloaded video waits in
 * fullScreenVideoAd: showFullScreenVideo uses it if present and otherwise loads and shows a new
 * one. Each close then starts a background preload for the next time. State is held in plain
 * fields with no locking.
 */
package meteorological.map.weather.ad;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

import meteorological.map.weather.App;

import org.greenrobot.eventbus.EventBus;

public class AdLoader {

    /**
     * Made from the SDK's ad manager; getInstance builds it again whenever it is null.
     */
    private TTAdNative adNative;
    private static AdLoader instance;
    /**
     * Used for the screen width, for dislike dialogs and for showing videos. Each setActivity call
     * replaces it, and the callbacks read the field when they run, so a late callback uses
     * whichever activity was set last.
     */
    private Activity activity;
    /**
     * Preloaded video waiting to be shown. Only loadInterstitialAd(false) fills it, and the close
     * callback in showFullScreenVideo clears it.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;

    private AdLoader() {
        adNative = AdSdkInitializer.getAdManager().createAdNative(App.getApp());
    }

    private void postAdCloseEvent() {
        //使用EventBus发布广告关闭的消息
        EventBus.getDefault().post(new AdCloseEvent());
    }

    private void postAdDialogCloseEvent() {
        //使用EventBus发布广告弹窗关闭的消息
        EventBus.getDefault().post(new AdDialogCloseEvent());
    }

    /**
     * Lazy creation with no locking. It also gives a null adNative another try on each call.
     */
    public static AdLoader getInstance() {
        if (instance == null) {
            instance = new AdLoader();
        }
        if (instance.adNative == null) {
            instance.adNative = AdSdkInitializer.getAdManager().createAdNative(App.getApp());
        }
        return instance;
    }

    private void showFullScreenVideo() {
        // With no preloaded video, a video is loaded with show=true and shown when it arrives;
        // that path posts AdCloseEvent itself on error or on close.
        if (fullScreenVideoAd == null) {
            loadInterstitialAd(true);
        } else {
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdVideoBarClick() {
                    Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                }

                @Override
                public void onAdShow() {
                    Log.d("广告TAG", "Callback --> FullVideoAd show");
                }

                @Override
                public void onAdClose() {
                    Log.d("广告TAG", "Callback --> FullVideoAd close");
                    // The field is cleared before the event and the preload so the next show
                    // cannot use this ad again; loadInterstitialAd(false) then fills the field
                    // with a fresh one.
                    fullScreenVideoAd = null;
                    postAdCloseEvent();
                    loadInterstitialAd(false);
                }

                @Override
                public void onSkippedVideo() {
                    Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                }

                @Override
                public void onVideoComplete() {
                    Log.d("广告TAG", "Callback --> FullVideoAd complete");
                }
            });
            fullScreenVideoAd.showFullScreenVideoAd(activity);
        }
    }

    public void loadFullScreenVideo() {
        // A refused load is reported as AdDialogCloseEvent, which clears adShowing in the ad base
        // classes.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adSuppressed) {
            postAdDialogCloseEvent();
            return;
        }
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getFullVideoCodeId()) //广告位id
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1)  //期望视频的播放方向
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "插屏广告，" + code + " : " + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                ttFullScreenVideoAd.showFullScreenVideoAd(activity);
            }

            @Override
            public void onFullScreenVideoCached() {

            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {

            }
        });
    }

    public void loadNativeExpressAd(ViewGroup holder) {
        // A null holder, or ads turned off, ends the call before any request. Otherwise the holder
        // is emptied at once, so old ad content is gone even if the new request fails.
        if (!AdConfig.adEnabled || AdConfig.adSuppressed || holder == null) {
            return;
        }
        holder.removeAllViews();
        // Width in pixels of the current activity's screen, used as the requested view width.
        float width = QMUIDisplayHelper.getScreenWidth(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getNativeCodeId())
                .setAdCount(1) //请求广告数量
                .setExpressViewAcceptedSize(width, 0) //期望模板广告view的size
                .build();
        adNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "loadExpressAd code==" + code + ", message = " + message);
                // On error the holder is emptied again, in case a view was added after the first
                // clearing.
                holder.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the holder empty.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                // Only the first ad is used, which matches the request count of 1.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Emptying before adding keeps repeated renders from stacking views in the
                        // holder.
                        holder.removeAllViews();
                        holder.addView(view);
                    }
                });
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                if (dislikeInfo == null ||
                        dislikeInfo.getFilterWords() == null ||
                        dislikeInfo.getFilterWords().isEmpty()) {
                    return;
                }
                // The dialog is built for the current activity, and picking any filter word
                // removes the ad from the holder.
                DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                dislikeDialog.setDislikeListener(new DislikeDialog.DislikeListener() {
                    @Override
                    public void onFilterWordSelected(FilterWord filterWord) {
                        holder.removeAllViews();
                    }
                });
                dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                });
                ad.setDislikeDialog(dislikeDialog);
                // render() runs after the listener and the dialog are set, so onRenderSuccess is
                // where the view enters the holder.
                ad.render();
            }
        });
    }

    /**
     * Loads a full-screen video from the interstitial unit id. With show=true it attaches a
     * listener and shows the video at once, posting AdCloseEvent when it closes or when loading
     * fails. With show=false it only stores the ad for showFullScreenVideo to use later.
     */
    public void loadInterstitialAd(boolean show) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getInterstitialCodeId())
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.i("广告TAG", "全屏视频广告，" + code + " : " + message);
                // A background preload posts nothing on failure; only a shown request has a screen
                // waiting on lastActivityName for the close event.
                if (show) {
                    postAdCloseEvent();
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
                if (!show) {
                    // Replaces any earlier preload.
                    fullScreenVideoAd = ttFullScreenVideoAd;
                } else {
                    ttFullScreenVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdVideoBarClick() {
                            Log.d("广告TAG", "Callback --> FullVideoAd bar click");
                        }

                        @Override
                        public void onAdShow() {
                            Log.d("广告TAG", "Callback --> FullVideoAd show");
                        }

                        @Override
                        public void onAdClose() {
                            Log.d("广告TAG", "Callback --> FullVideoAd close");
                            // This ad was never stored in fullScreenVideoAd, so nothing has to be
                            // cleared; the preload for the next show starts right after the event.
                            postAdCloseEvent();
                            loadInterstitialAd(false);
                        }

                        @Override
                        public void onSkippedVideo() {
                            Log.d("广告TAG", "Callback --> FullVideoAd skipped");
                        }

                        @Override
                        public void onVideoComplete() {
                            Log.d("广告TAG", "Callback --> FullVideoAd complete");
                        }
                    });
                    ttFullScreenVideoAd.showFullScreenVideoAd(activity);
                }
            }

            @Override
            public void onFullScreenVideoCached() {
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
            }
        });
    }

    /**
     * Returns this for chaining. The load and show methods read this field, so it must be set
     * before calling them.
     */
    public AdLoader setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public void loadBannerAd(ViewGroup holder) {
        // Here the holder is checked for null only when the rendered view arrives.
        if (!AdConfig.adEnabled || AdConfig.adSuppressed) {
            return;
        }
        float width = QMUIDisplayHelper.getScreenWidth(activity);
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(AdConfig.getBannerCodeId())
                .setSupportDeepLink(true)
                .setAdCount(3) //请求广告数量
                .setExpressViewAcceptedSize(width, (float) (width * 0.15))//期望模板广告view的size
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d("广告TAG", "showBannerBottom code==" + code + ", message = " + message);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }
                TTNativeExpressAd ad = list.get(0);
                // Rotation interval of 3000 ms (3 × 1000) for the loaded banner.
                ad.setSlideIntervalTime(3 * 1000);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (holder != null) {
                            holder.removeAllViews();
                            holder.addView(view);
                        }
                    }
                });
                DislikeInfo dislikeInfo = ad.getDislikeInfo();
                // Here the dislike dialog is optional, and render() runs whether or not it is
                // attached.
                if (dislikeInfo != null &&
                        dislikeInfo.getFilterWords() != null &&
                        !dislikeInfo.getFilterWords().isEmpty()) {
                    DislikeDialog dislikeDialog = new DislikeDialog(activity, dislikeInfo);
                    dislikeDialog.setDislikeListener(new DislikeDialog.DislikeListener() {
                        @Override
                        public void onFilterWordSelected(FilterWord filterWord) {
                            holder.removeAllViews();
                        }
                    });
                    dislikeDialog.setPersonalizationListener(new DislikeDialog.PersonalizationListener() {
                    });
                    ad.setDislikeDialog(dislikeDialog);
                }

                ad.render();

            }
        });
    }

    public void showAdIfAllowed() {
        // When the SDK handle is missing or ads are off, a close is reported at once so the
        // requesting screen still gets onAdClosed.
        if (adNative == null || !AdConfig.adEnabled || AdConfig.adSuppressed) {
            postAdCloseEvent();
            return;
        }
        // After the first video this flag stays false here, and later calls only post
        // AdCloseEvent.
        if (AdActivity.fullScreenAdEnabled) {  //全屏视频
            AdActivity.fullScreenAdEnabled = false;
            showFullScreenVideo();
        } else {
            postAdCloseEvent();
        }
    }
}
