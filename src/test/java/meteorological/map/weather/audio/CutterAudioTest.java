/*
 * Drives the audio cutter screen under Robolectric. Each test builds a host showing ToolFragment
 * and reaches CutterAudioActivity through the cutter button with a picked file, then acts on the
 * screen's views. setUp must call StandInServer.start() before the host is built, and open() idles
 * the app after setup so the assertions see settled views. The tests check three things: that
 * dragged handles set both the labels and the exported length, that a failed export deletes a
 * target file that already existed, and that destroying the screen during playback releases the
 * player.
 */
package meteorological.map.weather.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.nio.file.Files;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.CutterAudioActivity;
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

/** Cut audio: from the tool page's cutter button, the exported clip runs from the start label to the end label. */
@RunWith(RobolectricTestRunner.class)
public class CutterAudioTest {
    /**
     * Activity hosting ToolFragment, rebuilt before every test; its cache folder holds the
     * generated input files.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        host = AudioTestSupport.host(new ToolFragment());
    }

    /**
     * Asserts that the intent produced by the cutter button names CutterAudioActivity before
     * building from it, so a wrong route fails at this assertion and not later in a test.
     */
    private CutterAudioActivity open(File audio) {
        Intent intent = AudioTestSupport.pick(host, R.id.btn_cutter, audio);
        assertEquals(CutterAudioActivity.class.getName(), intent.getComponent().getClassName());
        CutterAudioActivity activity = Robolectric.buildActivity(CutterAudioActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    /**
     * Sends a down at x 0 and a move to x dx, with no up event; dx is a pixel offset, so callers
     * scale it by the track width.
     */
    private static void drag(View handle, float dx) {
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        handle.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, dx, 0, 0));
    }

    @Test
    public void exportsTheRangeTheLabelsShow() throws Exception {
        CutterAudioActivity activity = open(AudioTestSupport.tone(host.getCacheDir(), "my tone.mp3", 6));
        View right = activity.findViewById(R.id.iv_cutter_right);
        // The right handle's starting x serves as the full track width; it must be positive or
        // both scaled drags would be zero.
        float span = right.getX();
        assertTrue(span > 0);
        // Marks at 1.5 s and 4.2 s of the 6 s tone, labelled 00:01 and 00:04.
        drag(activity.findViewById(R.id.iv_cutter_left), 0.25f * span);
        drag(right, -0.3f * span);
        assertEquals("00:01", ((TextView) activity.findViewById(R.id.tv_start_time)).getText().toString());
        assertEquals("00:04", ((TextView) activity.findViewById(R.id.tv_end_time)).getText().toString());
        activity.findViewById(R.id.btn_export).performClick();

        assertTrue(AudioTestSupport.toast("裁剪已保存~"));
        File[] out = new File(App.getApp().getRingtonesDir()).listFiles();
        assertEquals(1, out.length);
        assertTrue(out[0].getName().endsWith(".mp3"));
        // The handle positions give 4.2 − 1.5 = 2.7 s, which falls outside 3.0 ± 0.2 (2.8 to 3.2);
        // the whole seconds on the labels give 4 − 1 = 3 s, so passing proves the cut follows the
        // labels shown.
        assertEquals(3.0, Double.parseDouble(AudioTestSupport.probe(out[0], "format=duration")), 0.2);
    }

    @Test
    public void aFailedExportRemovesTheFile() throws Exception {
        File broken = new File(host.getCacheDir(), "broken.mp3");
        Files.write(broken.toPath(), "not audio".getBytes());
        // The bytes written are text, so the cut cannot succeed even though the screen opens on
        // this file.
        AudioTestSupport.playable(broken, 10000);
        CutterAudioActivity activity = open(broken);

        // Renames the output to clip through the name dialog, so the target path is known before
        // export.
        activity.findViewById(R.id.ll_name).performClick();
        AppTestSupport.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AudioTestSupport.find(dialog.getWindow().getDecorView(), EditText.class, null).setText("clip");
        AppTestSupport.findText(dialog.getWindow().getDecorView(), "确定").performClick();
        AppTestSupport.idle();
        File target = new File(App.getApp().getRingtonesDir(), "clip.mp3");
        // Creating the target with 16 zero bytes first lets the test prove the failure path
        // deletes an existing output, not merely that none was written.
        Files.write(target.toPath(), new byte[16]);
        activity.findViewById(R.id.btn_export).performClick();

        assertTrue(AudioTestSupport.toast("裁剪失败！"));
        assertFalse(target.exists());
    }

    @Test
    public void leavingWhilePlayingReleasesThePlayer() throws Exception {
        Intent intent = AudioTestSupport.pick(host, R.id.btn_cutter, AudioTestSupport.tone(host.getCacheDir(), "tone.mp3", 2));
        ActivityController<CutterAudioActivity> screen = Robolectric.buildActivity(CutterAudioActivity.class, intent).setup();
        screen.get().findViewById(R.id.btn_play).performClick();
        // The screen is paused, stopped and destroyed in lifecycle order while playback is still
        // active, without pressing stop first.
        screen.pause().stop().destroy();
        assertTrue(AudioTestSupport.released(screen.get()));
        AppTestSupport.idle();
    }
}
