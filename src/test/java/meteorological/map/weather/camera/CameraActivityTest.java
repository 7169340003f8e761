/*
 * Runs CameraActivity with Robolectric's native graphics mode, so captured bitmaps hold real
 * pixels that can be read. Each test grants camera and storage permission, builds the screen, and
 * picks items from the sticker or filter panel or from the ratio and timer popups. Then it presses
 * the shutter. shoot() clears CapturedBitmaps.photoBitmap first and reads it back once
 * PhotoActivity has been started, and the pixel checks compare against the grey and red constants.
 */
package meteorological.map.weather.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.time.Duration;

import androidx.recyclerview.widget.RecyclerView;

import com.zero.magicshow.core.widget.MagicCameraView;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.CameraActivity;
import meteorological.map.weather.activity.PhotoActivity;
import meteorological.map.weather.assets.CapturedBitmaps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Job 1: the camera takes a frame, keeps the stickers and the filter, crops to the ratio, and opens PhotoActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraActivityTest {
    /**
     * Colour expected at the photo's top-left corner, where only the camera frame shows.
     */
    private static final int GREY = 0xFF808080;
    /**
     * Colour expected at the centre of the sticker added from position 0.
     */
    private static final int STICKER_RED = 0xFFFF0000;

    /**
     * Runs the main-looper tasks that are already due, such as posted click work, without moving
     * the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static CameraActivity openCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * Opens a panel, then measures and lays out its list at exactly 1000 by 200 px so view holders
     * exist before the item at position is tapped.
     */
    private static void tapItem(CameraActivity activity, int panelButton, int recycler, int position) {
        activity.findViewById(panelButton).performClick();
        idle();
        RecyclerView list = activity.findViewById(recycler);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Depth-first search for a TextView whose text equals text exactly; returns the first match,
     * or null.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static Bitmap shoot(CameraActivity activity) {
        // Cleared first so a bitmap left by an earlier capture cannot satisfy the checks.
        CapturedBitmaps.photoBitmap = null;
        activity.findViewById(R.id.qib_photograph).performClick();
        idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        return CapturedBitmaps.photoBitmap;
    }

    @Test
    public void photoInSquareRatioKeepsTheSticker() {
        CameraActivity activity = openCamera();
        FrameLayout camera = activity.findViewById(R.id.fl_camera);
        assertTrue(camera.getChildAt(0) instanceof MagicCameraView);
        assertEquals(View.GONE, activity.findViewById(R.id.empty_view).getVisibility());

        tapItem(activity, R.id.qib_sticker, R.id.recycler_sticker, 0);
        activity.findViewById(R.id.qib_ratio).performClick();
        idle();
        View root = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View square = findText(root, "1:1");
        while (!square.isClickable()) square = (View) square.getParent();
        square.performClick();
        idle();

        Bitmap photo = shoot(activity);
        View stickers = activity.findViewById(R.id.sticker_view);
        // The top bar's height converts sticker view coordinates into photo coordinates.
        int top = activity.findViewById(R.id.v_main_top).getHeight();
        assertTrue(top > 0);
        assertEquals(stickers.getWidth(), photo.getWidth());
        assertEquals(photo.getWidth(), photo.getHeight());
        // For example, with a sticker view 1000 px wide and 1200 px tall under a 100 px bar, the
        // sample is at (500, 600 − 100) = (500, 500).
        assertEquals(STICKER_RED, photo.getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2 - top));
        assertEquals(GREY, photo.getPixel(0, 0));
    }

    @Test
    public void chosenFilterColoursThePhoto() {
        CameraActivity activity = openCamera();
        tapItem(activity, R.id.qib_filter, R.id.recycler_filter, 1);
        Bitmap photo = shoot(activity);
        assertNotNull(photo);
        int pixel = photo.getPixel(0, 0);
        // Red is bits 16 to 23 and blue is bits 0 to 7 of the ARGB int; grey has both at 0x80, so
        // filter 1 must raise red above 0x80 and lower blue below it.
        assertTrue(((pixel >> 16) & 0xFF) > 0x80 && (pixel & 0xFF) < 0x80);
    }

    @Test
    public void timerTakesThePhotoWhenTheCountdownEnds() {
        CameraActivity activity = openCamera();
        activity.findViewById(R.id.qib_timer).performClick();
        idle();
        View item = findText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "3s");
        while (!item.isClickable()) item = (View) item.getParent();
        item.performClick();
        idle();
        activity.findViewById(R.id.qib_photograph).performClick();
        // 2500 ms is short of the 3 s countdown, so nothing has started yet; 600 ms more brings
        // the total to 3100 ms, past it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(PhotoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("3", ((TextView) activity.findViewById(R.id.tv_countdown)).getText().toString());
    }

    @Test
    public void withoutPermissionTheEmptyViewAsksForIt() {
        // No permission is granted here, so no MagicCameraView is added and the empty view shows
        // in its place.
        CameraActivity activity = Robolectric.buildActivity(CameraActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
        assertEquals(0, ((FrameLayout) activity.findViewById(R.id.fl_camera)).getChildCount());
        assertNotNull(findText(activity.findViewById(R.id.empty_view), "去授权"));
    }
}
