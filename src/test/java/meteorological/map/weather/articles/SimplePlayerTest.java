/*
 * Checks SimplePlayer in one pass. It builds the screen with "title" and "rawId" extras, finds the
 * VideoView inside NiceVideoPlayer with the recursive find, and follows the video's state through
 * ShadowVideoView. Clicking the button with text "全屏" enters full screen. The first back press
 * must only leave full screen, the second must finish the screen, and destroying it must stop the
 * video.
 */
package meteorological.map.weather.articles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.xiao.nicevideoplayer.NiceVideoPlayer;

import java.util.function.Predicate;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.SimplePlayer;
import meteorological.map.weather.ocr.DistinguishActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

/** Job 4: the video with its title plays; back leaves full screen first, then closes; leaving releases. */
@RunWith(RobolectricTestRunner.class)
public class SimplePlayerTest {

    /** The first view under view that passes the test. */
    private static View find(View view, Predicate<View> test) {
        // Depth-first search that checks the view itself before its children; for a view that is
        // not a group the loop ends at once.
        if (test.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), test);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void playsTheVideoAndBackLeavesFullScreenFirst() {
        // A raw resource URI, which is only compared as a string with what the VideoView was
        // given.
        String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/raw/demo";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimplePlayer.class).putExtra("title", "雷雨").putExtra("rawId", uri);
        ActivityController<SimplePlayer> controller = Robolectric.buildActivity(SimplePlayer.class, intent).setup();
        SimplePlayer activity = controller.get();
        assertEquals("雷雨", ((QMUITopBarLayout) activity.findViewById(R.id.top_bar)).getTitleView().getText().toString());
        NiceVideoPlayer player = activity.findViewById(R.id.video_player);
        ShadowVideoView video = shadowOf((VideoView) find(player, v -> v instanceof VideoView));
        assertEquals(uri, video.getVideoURIString());
        // START is the state ShadowVideoView records after start(), so the screen must begin
        // playing during setup.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // The title must also appear inside the player's own views.
        assertTrue(DistinguishActivityTest.textOf(player).contains("雷雨"));

        // Finds the full-screen button by its text; if no view matches, find returns null and the
        // click throws.
        find(player, v -> v instanceof Button && "全屏".contentEquals(((Button) v).getText())).performClick();
        assertTrue(player.isFullScreen());
        activity.onBackPressed();
        assertFalse(player.isFullScreen());
        // The first back press must not finish the screen.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.destroy();
        // STOP after destroy shows the screen stopped playback when it was torn down.
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }
}
