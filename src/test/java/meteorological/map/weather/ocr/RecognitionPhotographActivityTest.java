/*
 * Launches RecognitionPhotographActivity with or without camera and storage permission and checks
 * the camera area, the flash button, and that both the shutter and the album start
 * DistinguishActivity with a "PicturePath" extra. start() grants permissions on the application
 * shadow, builds the activity and idles the main looper. waitForStart() then polls for the next
 * started activity. The album test and the permission test use picture() and textOf() from
 * DistinguishActivityTest.
 */
package meteorological.map.weather.ocr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.zero.magicshow.core.camera.CameraEngine;
import com.zero.magicshow.core.widget.MagicCameraView2;

import java.io.File;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.DistinguishActivity;
import meteorological.map.weather.activity.RecognitionPhotographActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** Job 1: the camera for recognition; its shutter and the album open DistinguishActivity with the picture. */
@RunWith(RobolectricTestRunner.class)
public class RecognitionPhotographActivityTest {

    private static RecognitionPhotographActivity start(boolean granted) {
        if (granted) {
            // Permissions are granted before the activity is built, so the state seen during
            // setup() already includes them.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        RecognitionPhotographActivity activity = Robolectric.buildActivity(RecognitionPhotographActivity.class).setup().get();
        // Idling here runs tasks that the activity posted during setup, before a test inspects its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent waitForStart(Activity activity) throws Exception {
        // The loop polls up to 500 times at 20 ms each, about 10 seconds, and returns null if no
        // activity was started.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent it returns, so each started activity is
            // seen only once.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void theShutterSavesTheFrameAndOpensRecognition() throws Exception {
        RecognitionPhotographActivity activity = start(true);
        FrameLayout camera = activity.findViewById(R.id.fl_camera);
        // With permission granted, the camera frame holds exactly one child, a MagicCameraView2,
        // and the empty view is hidden.
        assertEquals(1, camera.getChildCount());
        assertTrue(camera.getChildAt(0) instanceof MagicCameraView2);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());
        activity.findViewById(R.id.qib_photograph).performClick();
        Intent intent = waitForStart(activity);
        assertNotNull(intent);
        assertEquals(DistinguishActivity.class.getName(), intent.getComponent().getClassName());
        // The path must name an existing file, which shows that the frame was written to disk
        // before DistinguishActivity was started.
        assertTrue(new File(intent.getStringExtra("PicturePath")).isFile());
        // The shutter must be clickable again after a capture, so a second photograph can be
        // taken.
        assertTrue(activity.findViewById(R.id.qib_photograph).isClickable());
    }

    @Test
    public void theAlbumPictureOpensRecognition() throws Exception {
        RecognitionPhotographActivity activity = start(true);
        File picture = DistinguishActivityTest.picture("HELLO");
        activity.findViewById(R.id.qtv_album).performClick();
        // The album click must start an ACTION_GET_CONTENT request for a result, and the test then
        // answers it with RESULT_OK and a file Uri.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent intent = waitForStart(activity);
        assertEquals(DistinguishActivity.class.getName(), intent.getComponent().getClassName());
        // The file Uri comes back as the plain file path, which matches the path of the temp
        // picture.
        assertEquals(picture.getPath(), intent.getStringExtra("PicturePath"));
    }

    @Test
    public void theFlashButtonFollowsTheEngine() {
        // cameraID is static and set before the activity is built, so the activity starts on
        // camera 0.
        CameraEngine.cameraID = 0;
        RecognitionPhotographActivity activity = start(true);
        View flash = activity.findViewById(R.id.qib_flash);
        // Turning the flash on marks the button selected, and switching camera clears that mark.
        flash.performClick();
        assertTrue(flash.isSelected());
        activity.findViewById(R.id.qib_switch).performClick();
        assertFalse(flash.isSelected());
        activity.findViewById(R.id.qib_switch).performClick();
    }

    @Test
    public void withoutPermissionTheEmptyViewAsksForIt() {
        RecognitionPhotographActivity activity = start(false);
        QMUIEmptyView empty = activity.findViewById(R.id.empty_view);
        // Without permission, the empty view shows its 去授权 prompt and no camera view is added.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_camera)).getChildCount());
        assertTrue(DistinguishActivityTest.textOf(empty).contains("去授权"));
        // A shutter click with no camera must leave the button clickable.
        activity.findViewById(R.id.qib_photograph).performClick();
        assertTrue(activity.findViewById(R.id.qib_photograph).isClickable());
    }
}
