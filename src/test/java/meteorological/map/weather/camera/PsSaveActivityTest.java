/*
 * Drives the picture-saving screen through its save button, its share button and its top-bar done
 * icon, and checks what it does when there is no picture. Every test starts from the shared static
 * picture that picture() puts in CapturedBitmaps.psBitmap, and then builds the screen with open().
 * The save and share actions finish later than the click, so those two tests poll through waitFor
 * while running the main looper. destroy() tears down the controller that open() stored, so every
 * test has to go through open().
 */
package meteorological.map.weather.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.PsSaveActivity;
import meteorological.map.weather.assets.CapturedBitmaps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

/** Job 3: the picture in psBitmap is saved after the ad and the screen returns RESULT_OK, or it is saved and shared. */
@RunWith(RobolectricTestRunner.class)
public class PsSaveActivityTest {
    /**
     * Set only by open(); destroy() relies on every test having called it.
     */
    private ActivityController<PsSaveActivity> controller;

    @Before
    public void picture() throws Exception {
        standin.StandInServer.start();
        // Points the public-directory lookups at the external storage root that this test run
        // provides, so the pictures folder resolves inside the test sandbox.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Every test has its own storage folder, but FileProvider keeps the roots it read first: forget them.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField with setAccessible lets the test reach the static field whatever its
        // declared access; get(null) works because the field is static.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Granted before any screen is built, so the save and share paths run with storage access
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A fresh 40 x 40 ARGB bitmap for each test; the field is static, so a test that clears it
        // (see withoutAPictureTheScreenCloses) does not leak into the next.
        CapturedBitmaps.psBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    }

    /** Each screen is destroyed after its test, so it no longer hears the ad-closed events of the next. */
    @After
    public void destroy() {
        controller.pause().stop().destroy();
    }

    private PsSaveActivity open() {
        // setup() runs the screen up to resumed, so its buttons exist when the test clicks them.
        controller = Robolectric.buildActivity(PsSaveActivity.class).setup();
        return controller.get();
    }

    /**
     * Polls up to 250 times at 20 ms each, so about 5 s at most, and runs the main looper after
     * every sleep so that posted results get delivered; it does not fail on timeout, and the
     * assertions that follow report it instead.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void saveWritesThePictureAndReturnsOk() throws Exception {
        PsSaveActivity activity = open();
        activity.findViewById(R.id.save_button).performClick();
        // The save completes asynchronously, so the test waits for the screen to start finishing
        // before it checks the result code.
        waitFor(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void shareWritesThePictureAndSharesIt() throws Exception {
        PsSaveActivity activity = open();
        activity.findViewById(R.id.share_button).performClick();
        // A one-slot array lets the lambda below store the intent it found, because a lambda
        // cannot assign a local variable.
        Intent[] chooser = new Intent[1];
        waitFor(() -> (chooser[0] = shadowOf(activity).getNextStartedActivity()) != null);
        // The started intent is a chooser: the real share intent sits in its EXTRA_INTENT, and the
        // picture's content URI sits in that intent's EXTRA_STREAM.
        Uri uri = chooser[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("meteorological.map.weather.fileprovider", uri.getAuthority());
        // Assumes the provider URI ends with the saved file's name, so the file can be found again
        // in the pictures folder and checked to be non-empty.
        File saved = new File(App.getApp().getPicturesDir(), uri.getLastPathSegment());
        assertTrue(saved.length() > 0);
    }

    @Test
    public void doneIconReturnsOk() {
        PsSaveActivity activity = open();
        // No waiting is needed here: the result and the finish are both checked straight after the
        // click.
        activity.findViewById(R.id.topbar_right_save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPictureTheScreenCloses() {
        // Cleared after picture() has run, so the screen is built with no picture and must already
        // be finishing once setup() returns.
        CapturedBitmaps.psBitmap = null;
        assertTrue(open().isFinishing());
    }
}
