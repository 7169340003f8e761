/*
 * A video page that plays the source named in its launching intent. It reads a title and a raw id
 * from the intent, puts the title in the top bar, and starts a NiceVideoPlayer whose
 * TxVideoPlayerController shows the same title. Setup runs from initViews, an override of the base
 * activity, so the bound views must exist by then. A back press first leaves the player's full
 * screen, and the player manager's shared player is released when the activity is destroyed.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;
import com.xiao.nicevideoplayer.TxVideoPlayerController;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;

public class SimplePlayer extends AdActivity {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.banner_view)
    ViewGroup bannerView;

    private void initPlayer() {
        // Either extra may be absent, and getStringExtra then returns null; that null passes
        // straight on to the top bar, the controller and setUp.
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.setTitle(title);
        // The added back button gets the top_bar_close id and only finishes the activity.
        topBar.addLeftImageButton(R.mipmap.ic_back, R.id.top_bar_close)
                .setOnClickListener(this::onCloseClicked);
        videoPlayer.setPlayerType(222);
        videoPlayer.setUp(rawId, null);

        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        // start() comes last, after the controller is attached, so playback begins with its
        // controls already in place.
        videoPlayer.start();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        // The player gets the back press first while it is in full screen, and the press stops
        // there. Otherwise the activity handles it as usual.
        if (videoPlayer != null
                && videoPlayer.isFullScreen()) {
            videoPlayer.exitFullScreen();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_simple_player;
    }

    @Override
    protected void initViews() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        // The manager's shared player is released before the base teardown runs.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }

}
