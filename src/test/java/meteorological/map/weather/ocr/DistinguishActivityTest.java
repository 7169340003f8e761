/*
 * Drives DistinguishActivity under Robolectric with generated PNG files and checks what lands in
 * its text field, its tip dialogs, the clipboard, the share chooser and its "sp" preferences. Each
 * test makes a picture with picture(), launches the activity through start() with the file path as
 * the "PicturePath" extra, then calls waitForResult(). That helper keeps running the paused main
 * looper until the field fills or a dialog other than the loading one shows. tip() and textOf()
 * read dialog text by walking the view tree, and they are public static so
 * RecognitionPhotographActivityTest reuses them.
 */
package meteorological.map.weather.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.DistinguishActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInServer;

/** Job 2: the picture's text is recognised by the OCR service into the field; copy and share. */
@RunWith(RobolectricTestRunner.class)
public class DistinguishActivityTest {

    @Before
    public void startServer() throws Exception {
        // Runs before every test, so StandInServer.start() is called once per test rather than
        // once per class.
        StandInServer.start();
    }

    /** A white picture with the given text drawn large in black (none when text is empty). */
    static File picture(String text) throws Exception {
        // The 96-point font drawn at baseline y=140 fits inside the 200-pixel height, with roughly
        // 44 pixels above the capitals and 60 below the baseline.
        BufferedImage image = new BufferedImage(800, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        // A new TYPE_INT_RGB image starts with all pixels zero, which is black, so the white fill
        // is what gives black text on a white background.
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 800, 200);
        g.setColor(Color.BLACK);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 96));
        // With an empty string nothing is drawn, which leaves a plain white picture for
        // aPictureWithoutTextGivesNoContent.
        g.drawString(text, 40, 140);
        g.dispose();
        // The PNG is written only after dispose(), and deleteOnExit removes the temp file when the
        // JVM ends rather than when the test ends.
        File file = File.createTempFile("ocr", ".png");
        file.deleteOnExit();
        ImageIO.write(image, "png", file);
        return file;
    }

    static DistinguishActivity start(String path) {
        // setup() runs the create, start and resume steps, so the activity receives the path and
        // begins its work before get() returns.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DistinguishActivity.class).putExtra("PicturePath", path);
        return Robolectric.buildActivity(DistinguishActivity.class, intent).setup().get();
    }

    /** The texts of the latest dialog (the tip), or "" when none is shown. */
    public static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A null dialog means no dialog was created in this test, and a dismissed one, such as a
        // closed loading tip, also counts as no tip.
        if (dialog == null || !dialog.isShowing()) return "";
        return textOf(dialog.getWindow().getDecorView());
    }

    /** The texts shown in a view and its children. */
    public static String textOf(View view) {
        StringBuilder out = new StringBuilder();
        texts(view, out);
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        // The walk is depth-first and appends each TextView's text before its children with no
        // separator, so "A" and "B" come out as "AB"; an EditText is a TextView, so field contents
        // are included.
        if (view instanceof TextView) out.append(((TextView) view).getText());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Waits for the recognised text or for a tip other than the loading one. */
    static String waitForResult(DistinguishActivity activity) throws Exception {
        EditText field = activity.findViewById(R.id.et_distinguish);
        // The loop runs 1500 passes of 20 ms, about 30 seconds, and on timeout returns "", so an
        // assertion fails by showing an empty result.
        for (int i = 0; i < 1500; i++) {
            // Robolectric's main looper runs queued tasks only when idled, so work posted to it
            // from other threads is processed here on each pass.
            shadowOf(Looper.getMainLooper()).idle();
            // The field is checked before the tip, so recognised text wins when both appear in the
            // same pass.
            if (field.length() > 0) return field.getText().toString();
            String tip = tip();
            // A tip containing 正在提取 is the loading dialog, so the loop keeps waiting instead of
            // returning it.
            if (!tip.isEmpty() && !tip.contains("正在提取")) return tip;
            Thread.sleep(20);
        }
        return "";
    }

    @Test
    public void recognisesTheTextOfThePictureAndCopiesIt() throws Exception {
        DistinguishActivity activity = start(picture("HELLO 123").getPath());
        String text = waitForResult(activity);
        // The recognised text is passed as the assertion message, so a failure shows what was
        // read.
        assertTrue(text, text.contains("HELLO") && text.contains("123"));
        activity.findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts the field text into the first item of the primary clip.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.findViewById(R.id.btn_share).performClick();
        // Share starts a chooser that wraps the real intent, so the text is read from that inner
        // intent's EXTRA_TEXT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(text, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void aPictureWithoutTextGivesNoContent() throws Exception {
        // A blank picture ends in the tip 未识别到内容 with nothing in the field.
        assertEquals("未识别到内容", waitForResult(start(picture("").getPath())));
    }

    @Test
    public void aMissingFileIsAFileErrorAndEmptyTextIsNeitherCopiedNorShared() throws Exception {
        DistinguishActivity activity = start(new File("/nonexistent/ocr.png").getPath());
        // A path to no file gives the tip 文件错误 instead of an empty field.
        assertEquals("文件错误", waitForResult(activity));
        // Every dialog shown during the run is checked, so a loading tip left open behind the
        // error also fails the test.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d.isShowing() && textOf(d.getWindow().getDecorView()).contains("正在提取")));
        // The field is still empty here, so copy and share must show their own tips and start no
        // activity.
        activity.findViewById(R.id.btn_copy).performClick();
        assertEquals("无内容可复制", tip());
        activity.findViewById(R.id.btn_share).performClick();
        assertEquals("无内容可分享", tip());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aFileTheServiceCannotReadShowsTheFailure() throws Exception {
        File file = File.createTempFile("ocr", ".png");
        file.deleteOnExit();
        // The file has a .png name but holds plain text, which the service cannot read.
        Files.writeString(file.toPath(), "not a picture");
        String tip = waitForResult(start(file.getPath()));
        // Only the 识别失败 prefix is checked, because the rest of the tip may carry the service's
        // failure detail.
        assertTrue(tip, tip.startsWith("识别失败"));
    }

    @Test
    public void theFreeUseCounterStopsTheFifthRun() throws Exception {
        // Setting "times" to 5 before launch puts the counter at the limit that blocks this run.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp", Context.MODE_PRIVATE).edit().putInt("times", 5).commit();
        DistinguishActivity activity = start(picture("HELLO 123").getPath());
        // The sleep gives any background work time to post its result before the looper is idled
        // once.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // No text, no dialog at all and an empty "sp" store show the run was stopped and the
        // stored "times" entry was removed.
        assertEquals(0, ((EditText) activity.findViewById(R.id.et_distinguish)).length());
        assertEquals(null, ShadowDialog.getLatestDialog());
        assertTrue(activity.getSharedPreferences("sp", Context.MODE_PRIVATE).getAll().isEmpty());
    }
}
