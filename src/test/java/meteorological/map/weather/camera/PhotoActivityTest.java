/*
 * Tests PhotoActivity, which takes its image from CapturedBitmaps.photoBitmap because every test
 * builds it without extras. The @Before method points the public pictures folder at external
 * storage and clears FileProvider's cached roots by reflection. It also grants storage permission
 * and sets a 40 by 40 bitmap, so every test starts from the same state. savedCount() compares the
 * pictures folder before and after a save. The share test expects a chooser that wraps a send
 * intent whose stream is a .jpg URI from the app's FileProvider authority. Both cancel and a
 * missing photo finish the screen.
 */
package meteorological.map.weather.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import java.io.File;

import meteorological.map.weather.App;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.PhotoActivity;
import meteorological.map.weather.assets.CapturedBitmaps;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2: the photo is shown, saved to the gallery folder, or saved and shared through the FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class PhotoActivityTest {

    @Before
    public void photo() throws Exception {
        // As on a device, the public picture folder lies in external storage, which the FileProvider shares.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Every test has its own storage folder, but FileProvider keeps the roots it read first: forget them.
        java.lang.reflect.Field roots = FileProvider.class.getDeclaredField("sCache");
        // getDeclaredField returns the field whatever its access, and setAccessible lets it be
        // read.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // A new 40 by 40 ARGB bitmap is created before every test as the captured photo;
        // withoutAPhotoTheScreenCloses sets it back to null.
        CapturedBitmaps.photoBitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
    }

    /**
     * A missing folder lists as null and counts as 0, so the first save into fresh storage still
     * shows as one more file.
     */
    private static int savedCount() {
        String[] files = new File(App.getApp().getPicturesDir()).list();
        return files == null ? 0 : files.length;
    }

    @Test
    public void saveWritesThePhotoToTheGallery() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        int before = savedCount();
        activity.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, savedCount());
        assertEquals("保存成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveWaitsForTheStoragePermission() {
        // Denying overrides the grant made in @Before, for this test only.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        int before = savedCount();
        activity.findViewById(R.id.save_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before, savedCount());
        // The absence of any toast shows the save never ran, rather than running and failing.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void shareSendsTheSavedFileThroughTheFileProvider() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        // No idle is needed here, because the chooser is already recorded as started when the
        // click returns.
        activity.findViewById(R.id.share_button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The authority ties the shared URI to the app's FileProvider, whose cached roots @Before
        // clears so they match this test's storage folder.
        assertEquals("meteorological.map.weather.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith(".jpg"));
    }

    @Test
    public void cancelDropsThePhoto() {
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        activity.findViewById(R.id.cancel_button).performClick();
        // Cancel sets the static bitmap to null, so a later PhotoActivity cannot show the
        // discarded photo.
        assertNull(CapturedBitmaps.photoBitmap);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAPhotoTheScreenCloses() {
        CapturedBitmaps.photoBitmap = null;
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class).setup().get();
        // With no bitmap set, creation alone shows the failure toast and finishes the screen, with
        // no click needed.
        assertEquals("拍摄失败！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
