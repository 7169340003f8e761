/*
 * Tests the local audio list screen reached from ToolFragment's local button. Rows come from
 * entries added to AudioTestSupport.MediaStoreStandIn.rows before the screen opens, each given as
 * path, name, duration in ms and size. The list fills asynchronously, so tests poll the adapter
 * while idling the main looper. The tests cover selecting a row by tap and clearing it by a second
 * tap, the 3 minute limit on the more action, loading after a permission is granted while the
 * screen is stopped, and the empty view asking for permission.
 */
package meteorological.map.weather.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quexin.pickmedialib.MediaModel;

import java.io.File;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.LocalAudioActivity;
import meteorological.map.weather.activity.ToTextActivity;
import meteorological.map.weather.adapter.LocalAudioAdapter;
import meteorological.map.weather.fragment.ToolFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import meteorological.map.weather.AppTestSupport;

/** Local audio: the device's audio files, played by a tap; "more" leads to speech to text for files up to 3 min. */
@RunWith(RobolectricTestRunner.class)
public class LocalAudioTest {
    /**
     * Activity hosting ToolFragment, rebuilt before every test; its cache folder holds the tone
     * files listed as rows.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        host = AudioTestSupport.host(new ToolFragment());
    }

    /**
     * Presses the local button and idles so the click's work runs, then takes the recorded start
     * intent, asserts its target and builds the activity from it.
     */
    private LocalAudioActivity open() throws Exception {
        host.findViewById(R.id.btn_local).performClick();
        AppTestSupport.idle();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(LocalAudioActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LocalAudioActivity.class, intent).setup().get();
    }

    @Test
    public void listsPlaysAndLimitsSpeechToTextToThreeMinutes() throws Exception {
        // Storage permission is granted before opening, so the list loads on create instead of
        // showing the empty view.
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = host.getCacheDir();
        File shortOne = AudioTestSupport.tone(dir, "short.mp3", 2);
        // 200000 ms is 3 min 20 s, past the 180000 ms of 3 minutes, while the short tone's 2000 ms
        // is well under.
        File longOne = AudioTestSupport.playable(new File(dir, "long.mp3"), 200000);
        AudioTestSupport.MediaStoreStandIn.rows.add(new Object[]{shortOne.getPath(), "short.mp3", 2000, shortOne.length()});
        AudioTestSupport.MediaStoreStandIn.rows.add(new Object[]{longOne.getPath(), "long.mp3", 200000, 1000});
        LocalAudioActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler_audio);
        LocalAudioAdapter adapter = (LocalAudioAdapter) list.getAdapter();
        // Waits up to 100 rounds of 50 ms, about 5 s, for both rows; the assertion after the loop
        // reports a timeout.
        for (int i = 0; i < 100 && adapter.getData().size() < 2; i++) {
            AppTestSupport.idle();
            Thread.sleep(50);
        }
        assertEquals(2, adapter.getData().size());
        // A RecyclerView creates no view holders until it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);

        View row = list.findViewHolderForAdapterPosition(0).itemView;
        row.performClick();
        assertEquals(0, adapter.getSelectedPosition());
        row.performClick();
        assertEquals(-1, adapter.getSelectedPosition());

        // More on the long row must open the limit dialog and start no activity.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_audio_more).performClick();
        AppTestSupport.idle();
        assertNotNull(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "非常抱歉，暂时只支持3分钟以内的音频转文字！"));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        // More on the short row passes that row's MediaModel to ToTextActivity under the extra key
        // model.
        row.findViewById(R.id.tv_audio_more).performClick();
        AppTestSupport.idle();
        Intent toText = shadowOf(activity).getNextStartedActivity();
        assertEquals(ToTextActivity.class.getName(), toText.getComponent().getClassName());
        assertEquals(shortOne.getPath(), ((MediaModel) toText.getParcelableExtra("model")).getPath());
    }

    @Test
    public void grantedInTheSettingsMeanwhileTheListLoadsOnResume() throws Exception {
        File tone = AudioTestSupport.tone(host.getCacheDir(), "short.mp3", 2);
        AudioTestSupport.MediaStoreStandIn.rows.add(new Object[]{tone.getPath(), "short.mp3", 2000, tone.length()});
        // Built with no permission granted, so the first load finds nothing even though a row is
        // queued.
        ActivityController<LocalAudioActivity> screen = Robolectric.buildActivity(LocalAudioActivity.class).setup();
        LocalAudioAdapter adapter = (LocalAudioAdapter) ((RecyclerView) screen.get().findViewById(R.id.recycler_audio)).getAdapter();
        AppTestSupport.idle();
        assertEquals(0, adapter.getData().size());

        // The permission is granted while the screen is stopped, as it would be from system
        // settings; restart and resume must then trigger a fresh load.
        screen.pause().stop();
        shadowOf(host.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        screen.restart().start().resume();
        for (int i = 0; i < 100 && adapter.getData().isEmpty(); i++) {
            AppTestSupport.idle();
            Thread.sleep(50);
        }
        assertEquals(1, adapter.getData().size());

        screen.pause().stop().destroy();
        assertTrue(AudioTestSupport.released(screen.get()));
    }

    @Test
    public void withoutPermissionTheEmptyViewAsksForIt() throws Exception {
        LocalAudioActivity activity = open();
        // Looks for the 去授权 text inside the empty view; it must be visible on screen, and a click
        // on it must open a dialog containing 授权.
        View ask = AppTestSupport.findText(activity.findViewById(R.id.empty_view), "去授权");
        assertTrue(ask.isShown());
        ask.performClick();
        AppTestSupport.idle();
        assertNotNull(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "授权"));
    }
}
