/*
 * Runs the app's start path once as a printed walkthrough. It starts StandInServer, installs the
 * offline image loader, builds StartActivity with a launcher intent and clicks "同意" in the latest
 * dialog. It then builds each following activity by hand from the intent the previous one started.
 * It prints the visible view trees of the dialog and of MainActivity and renders MainActivity's
 * decor view into a PNG. Each step needs the previous screen to have started a next activity; a
 * null intent ends the run with an exception.
 */
package meteorological.map.weather;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import meteorological.map.weather.activity.LauncherActivity;
import meteorological.map.weather.activity.StartActivity;
import standin.StandInServer;

/**
 * The README's start example (mvn -B test -Dtest=StartExample): starts the stand-in server,
 * launches StartActivity as the launcher does, agrees to the privacy dialog, follows each screen
 * the app opens, prints what it shows and writes a screenshot of the main screen at phone size.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartExample {

    @Test
    public void launch() throws Exception {
        // start returns the server's base address, which is printed.
        System.out.println("stand-in server: " + StandInServer.start());
        // the gallery's pictures are web addresses: answered offline here, no outside host is called
        AppTestSupport.setUp(RuntimeEnvironment.getApplication());
        Activity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        // The consent dialog must be the newest dialog after setup, because the button is searched
        // only inside it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("StartActivity shows the dialog:");
        print(dialog.getWindow().getDecorView(), "  ");
        // findText compares the whole text, so "不同意" does not match. If no view matches it returns
        // null, and performClick throws.
        AppTestSupport.findText(dialog.getWindow().getDecorView(), "同意").performClick();
        // Lets the agree callback, and the activity start it triggers, run before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(start).getNextStartedActivity();
        System.out.println("tapped 同意 -> " + next.getComponent().getShortClassName());
        // Robolectric does not create started activities itself, so each next screen is built from
        // the recorded intent.
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, next).setup().get();
        next = shadowOf(launcher).getNextStartedActivity();
        System.out.println("LauncherActivity -> " + next.getComponent().getShortClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("MainActivity shows:");
        print(main.getWindow().getDecorView(), "  ");
        View root = main.getWindow().getDecorView();
        // 1080×1920 px is the configured 360×640 dp at xxhdpi (factor 3).
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the test run's working directory, and the target directory must
        // exist.
        try (FileOutputStream out = new FileOutputStream("target/start-example.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-example.png");
    }

    private static void print(View view, String indent) {
        // Views that are not visible are skipped together with their children.
        if (view.getVisibility() != View.VISIBLE) return;
        // Text views print their text, other leaf views print only their class, and groups print
        // nothing of their own. Children keep the same indent, so the output is a flat list.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
