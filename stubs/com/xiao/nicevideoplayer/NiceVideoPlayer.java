// Replacement for NiceVideoPlayer's player view (com.xiao.nicevideoplayer, not served), written from
// its callers: it plays on the platform VideoView (the native player) and can be shown full screen.
package com.xiao.nicevideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Map;

public class NiceVideoPlayer extends FrameLayout {
    private final FrameLayout container;
    private final VideoView videoView;
    private boolean fullScreen;

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new FrameLayout(context);
        videoView = new VideoView(context);
        container.addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only the native type (the platform player) exists here. */
    public void setPlayerType(int playerType) {
    }

    /** No caller sends headers: the platform player gets the URI alone. */
    public void setUp(String url, Map<String, String> headers) {
        videoView.setVideoURI(Uri.parse(url));
    }

    public void setController(TxVideoPlayerController controller) {
        controller.setPlayer(this);
        container.addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        videoView.start();
    }

    /** Moves the picture into the window's content, in landscape. */
    public void enterFullScreen() {
        // Unlike in NiceVideoPlayer, the action bar stays shown and no controller is told that the
        // play mode changed.
        if (fullScreen) return;
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        removeView(container);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(container,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = true;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean exitFullScreen() {
        if (!fullScreen) return false;
        Activity activity = (Activity) getContext();
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((ViewGroup) activity.findViewById(android.R.id.content)).removeView(container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fullScreen = false;
        return true;
    }

    public void release() {
        exitFullScreen();
        videoView.stopPlayback();
    }
}
