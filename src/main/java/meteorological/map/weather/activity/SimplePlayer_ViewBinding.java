/*
 * Butter Knife binding for SimplePlayer: the constructor finds the top bar, the video player and
 * the banner container in the source view and assigns them straight into the activity's
 * package-private fields.
 */
package meteorological.map.weather.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import meteorological.map.weather.R;

public class SimplePlayer_ViewBinding implements Unbinder {
    @UiThread
    public SimplePlayer_ViewBinding(SimplePlayer target, View source) {
        // findRequiredViewAsType throws if the id is missing or the view has another type, and the
        // quoted field name is put into that error message.
        target.topBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'topBar'", QMUITopBarLayout.class);
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'videoPlayer'", NiceVideoPlayer.class);
        target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        // The binding keeps no references that need releasing.
    }
}
