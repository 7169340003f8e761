/*
 * Tests ToTextActivity, opened directly with a MediaModel extra instead of from a list. Tests that
 * expect text write a UTF-8 transcript at the audio path plus .txt, and the one without a
 * transcript expects a failure dialog. Results are read back from LitePal by path: status 2
 * follows a success and 3 a failure. A stored result is shown again on later opens, and the fifth
 * open of the same file shows nothing. setUp starts StandInServer before any screen is built.
 */
package meteorological.map.weather.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.quexin.pickmedialib.MediaModel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.ToTextActivity;
import meteorological.map.weather.entity.ToTextRecordModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;
import meteorological.map.weather.AppTestSupport;

/** Speech to text: the recognised text is shown, stored by path and shown again without a new request. */
@RunWith(RobolectricTestRunner.class)
public class ToTextTest {
    /**
     * Application context, used for the cache folder and the clipboard service.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        context = RuntimeEnvironment.getApplication();
    }

    private static ToTextActivity open(File audio) {
        // The MediaModel always carries 2000 ms as its duration, whatever the tone's real length.
        Intent intent = new Intent().putExtra("model", new MediaModel(audio.getPath(), audio.getName(), 2000, audio.length()));
        ToTextActivity activity = Robolectric.buildActivity(ToTextActivity.class, intent).setup().get();
        AppTestSupport.idle();
        return activity;
    }

    private static String text(ToTextActivity activity) throws InterruptedException {
        EditText text = activity.findViewById(R.id.ed_to_text);
        // Polls for up to about 5 s until text appears or any dialog is shown; a failed
        // recognition leaves the text empty but opens a dialog, so either one ends the wait.
        for (int i = 0; i < 100 && text.length() == 0 && ShadowDialog.getLatestDialog() == null; i++) {
            AppTestSupport.idle();
            Thread.sleep(50);
        }
        return text.getText().toString();
    }

    /**
     * Finds the first stored record whose path column equals the audio path; it returns null when
     * none exists, and the status assertions would then throw.
     */
    private static ToTextRecordModel record(File audio) {
        return LitePal.where("path=?", audio.getPath()).findFirst(ToTextRecordModel.class);
    }

    @Test
    public void recognisesStoresAndShowsTheStoredText() throws Exception {
        File audio = AudioTestSupport.tone(context.getCacheDir(), "speech.wav", 2);
        File transcript = new File(audio.getPath() + ".txt");
        Files.write(transcript.toPath(), "今天天气很好".getBytes(StandardCharsets.UTF_8));

        ToTextActivity first = open(audio);
        assertEquals("今天天气很好", text(first));
        // The length label counts characters, not bytes: the six characters take 18 bytes in UTF-8
        // but the label shows 6.
        assertEquals("6个字", ((TextView) first.findViewById(R.id.tv_text_length)).getText().toString());
        assertEquals(2, record(audio).status);
        // The copy button is found by a drawable resource id used as its view id.
        first.findViewById(R.drawable.ic_fuzhi).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("今天天气很好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Without the transcript a new request would fail: the text now comes from the stored record.
        transcript.delete();
        assertEquals("今天天气很好", ((EditText) open(audio).findViewById(R.id.ed_to_text)).getText().toString());
    }

    @Test
    public void aFailedRecognitionShowsTheReplyAndIsStoredAsFailed() throws Exception {
        File audio = AudioTestSupport.tone(context.getCacheDir(), "silent.wav", 1);
        // No transcript is written for this audio, so recognition fails, the text stays empty and
        // a dialog with a 确定 button appears.
        assertEquals("", text(open(audio)));
        assertNotNull(AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        assertEquals(3, record(audio).status);
    }

    @Test
    public void theFifthOpenUsesUpTheFreeUsesAndShowsNothing() throws Exception {
        File audio = AudioTestSupport.tone(context.getCacheDir(), "speech.wav", 1);
        Files.write(new File(audio.getPath() + ".txt").toPath(), "你好".getBytes(StandardCharsets.UTF_8));
        assertEquals("你好", text(open(audio)));
        // Opens two to four show the stored text; counting them this way makes the next open the
        // fifth.
        for (int i = 2; i <= 4; i++) {
            assertEquals("你好", ((EditText) open(audio).findViewById(R.id.ed_to_text)).getText().toString());
        }
        assertTrue(((EditText) open(audio).findViewById(R.id.ed_to_text)).getText().toString().isEmpty());
    }

    @Test
    public void leavingReleasesThePlayer() throws Exception {
        File audio = AudioTestSupport.tone(context.getCacheDir(), "speech.wav", 1);
        Intent intent = new Intent().putExtra("model", new MediaModel(audio.getPath(), audio.getName(), 1000, audio.length()));
        ActivityController<ToTextActivity> screen = Robolectric.buildActivity(ToTextActivity.class, intent).setup();
        // Playback starts before the lifecycle is torn down, so destroy must release a player that
        // is still running.
        screen.get().findViewById(R.id.btn_play).performClick();
        screen.pause().stop().destroy();
        assertTrue(AudioTestSupport.released(screen.get()));
    }
}
