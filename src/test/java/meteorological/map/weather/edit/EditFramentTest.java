/*
 * Tests the photo tab's three edit buttons by hosting the fragment in a bare FragmentActivity and
 * answering its picture picker with a generated 60 x 40 red PNG. tapAndPick() clicks a button,
 * answers the picker and returns the intent the fragment starts next. qib2 and qib4 lead to the
 * picture editor with the picked path, and qib6 leads to the doodle editor. The doodle cases run
 * that editor for real, feed its result back to the host and then count gallery inserts on the
 * content resolver. The last test shows that the result is still handled when it arrives at a
 * recreated host through the activity result registry.
 */
package meteorological.map.weather.edit;

import static meteorological.map.weather.AppTestSupport.answerPicker;
import static meteorological.map.weather.AppTestSupport.findText;
import static meteorological.map.weather.AppTestSupport.idle;
import static meteorological.map.weather.edit.EditTestSupport.dialogText;
import static meteorological.map.weather.edit.EditTestSupport.picture;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import me.kareluo.imaging.IMGEditActivity;
import meteorological.map.weather.R;
import meteorological.map.weather.activity.PictureEditorActivity;
import meteorological.map.weather.fragment.EditFrament;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;
import meteorological.map.weather.AppTestSupport;

/** Issue 8: the photo tab's edit buttons pick a picture and open the picture editor or the doodle editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditFramentTest {
    private ActivityController<FragmentActivity> controller;
    private FragmentActivity host;
    /**
     * A 60 x 40 solid red PNG in the cache folder; it is picked in every test, and its size is
     * checked again on the doodle output.
     */
    private File red;

    @Before
    public void setUp() throws Exception {
        StandInServer.start();
        AppTestSupport.freshEventBus();
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        host = controller.get();
        // commitNow attaches the fragment at once, so its buttons can be found straight after
        // setUp.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditFrament()).commitNow();
        idle();
        red = picture(host, "red.png", Color.RED, 60, 40);
    }

    /**
     * Clicks the button, answers the picker with the red file and checks that the picker asked for
     * images; it then returns the activity the fragment started with the picked picture.
     */
    private Intent tapAndPick(int button) {
        host.findViewById(button).performClick();
        Intent picker = answerPicker(host, red);
        assertEquals("image/*", picker.getType());
        return shadowOf(host).getNextStartedActivity();
    }

    /**
     * Counts only the inserts aimed at the external images collection, which is how copies into
     * the album are recognised; other inserts are ignored.
     */
    private int galleryInserts() {
        return (int) shadowOf(host.getContentResolver()).getInsertStatements().stream()
                .filter(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())).count();
    }

    @Test
    public void qib2AndQib4OpenThePickedPictureInTheEditor() {
        Intent editor = tapAndPick(R.id.qib2);
        assertEquals(PictureEditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(red.getPath(), editor.getStringExtra("paramsPath"));
        // getIntExtra falls back to 0, so the value 1 proves that qib2 really set "click", while
        // the check on qib4 below proves that it sets no such extra.
        assertEquals(1, editor.getIntExtra("click", 0));

        editor = tapAndPick(R.id.qib4);
        assertEquals(red.getPath(), editor.getStringExtra("paramsPath"));
        assertFalse(editor.hasExtra("click"));
    }

    /** Opens the doodle editor on the picked picture, draws a stroke and taps 完成 (or 取消). */
    private void doodle(boolean done) {
        Intent intent = tapAndPick(R.id.qib6);
        assertEquals(IMGEditActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(Uri.fromFile(red), intent.getParcelableExtra("IMAGE_URI"));
        File saved = new File(intent.getStringExtra("IMAGE_SAVE_PATH"));
        // Runs the doodle editor on the very intent the fragment built, so the image URI and the
        // save path come from the fragment.
        Activity editor = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
        findText(editor.getWindow().getDecorView(), done ? "完成" : "取消").performClick();
        ShadowActivity shadow = shadowOf(editor);
        assertTrue(editor.isFinishing());
        // The output file exists only when 完成 was tapped, and it keeps the 60 x 40 size of the
        // source.
        assertEquals(done, saved.exists());
        if (done) {
            Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
            assertEquals(60, bitmap.getWidth());
            assertEquals(40, bitmap.getHeight());
        }
        // Hands the editor's result code and data back to the host as if it had returned, so the
        // fragment's result handling runs.
        shadowOf(host).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
        idle();
    }

    @Test
    public void doneDoodleIsCopiedIntoTheAlbum() {
        doodle(true);
        assertNotNull(dialogText("保存成功"));
        assertEquals(1, galleryInserts());
    }

    @Test
    public void cancelledDoodleSavesNothing() {
        doodle(false);
        assertNull(dialogText("保存成功"));
        assertEquals(0, galleryInserts());
    }

    @Test
    public void aDoodleDoneWhileTheTabWasRecreatedIsStillCopied() {
        Intent intent = tapAndPick(R.id.qib6);
        // The request code is read before the recreate, because the new host only knows the
        // registration and not the old started intent.
        int requestCode = shadowOf(host).getNextStartedActivityForResult().requestCode;
        Activity editor = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().get();
        findText(editor.getWindow().getDecorView(), "完成").performClick();
        // The editor has already written its file, and only then is the host recreated, so the
        // fragment that receives the result is a new instance.
        host = controller.recreate().get();
        // Sends RESULT_OK with no data through the new host's registry; the copy into the album
        // must then work from state that outlives the recreate.
        host.getActivityResultRegistry().dispatchResult(requestCode, Activity.RESULT_OK, null);
        idle();
        assertNotNull(dialogText("保存成功"));
    }
}
