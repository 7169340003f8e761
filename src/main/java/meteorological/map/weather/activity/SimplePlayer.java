package meteorological.map.weather.activity;

import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.TxVideoPlayerController;
import com.xiao.nicevideoplayer.f_2;

import meteorological.map.weather.R;
import meteorological.map.weather.ad.AdActivity;

/**
 * Plays one video whose title and source come from the launching Intent's "title" and "rawId"
 * extras. getStringExtra returns null when an extra is absent.
 */
public class SimplePlayer extends AdActivity {

    @BindView(R.id.top_bar)
    QMUITopBarLayout topBar;
    @BindView(R.id.video_player)
    NiceVideoPlayer videoPlayer;
    @BindView(R.id.banner_view)
    ViewGroup bannerView;

    private void initPlayer() {
        String title = getIntent().getStringExtra("title");
        String rawId = getIntent().getStringExtra("rawId");
        topBar.p(title);
        topBar.l(2131558416, R.id.top_bar_close)
                .setOnClickListener(this::onCloseClicked);
        videoPlayer.setPlayerType(222);
        videoPlayer.k(rawId, null);

        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        videoPlayer.setController(controller);
        videoPlayer.start();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    @Override
    protected void handleBackPressed() {
        // The player gets the back press first when its e() check is true, and the press stops
        // there. Otherwise the activity handles it as usual.
        if (videoPlayer != null
                && videoPlayer.e()) {
            videoPlayer.a();
            return;
        }
        super.handleBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return 2131427378;
    }

    /**
     * This is the only caller of initPlayer, so playback starts as soon as the views are set up.
     */
    @Override
    protected void initViews() {
        initPlayer();
    }

    @Override
    protected void onDestroy() {
        f_2.a().b();
        super.onDestroy();
    }

}
