// Stand-in for the Pangle ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd);
// the stand-in SDK never fills a request, so no instance is ever handed out.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

public interface TTFullScreenVideoAd {
    interface FullScreenVideoAdInteractionListener {
        void onAdVideoBarClick();

        void onAdShow();

        void onAdClose();

        void onSkippedVideo();

        void onVideoComplete();
    }

    void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener);

    void showFullScreenVideoAd(Activity activity);
}
