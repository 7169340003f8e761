/*
 * Checks the picker demo page hosted in TestFragment. For the single image, multiple image and
 * video buttons, AudioTestSupport.pick supplies the files, and the latest dialog must show either
 * the first path or the number picked. The audio button is checked only through the intent it
 * starts for a result, which must ask for audio of any subtype with multiple selection allowed.
 */
package meteorological.map.weather.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import meteorological.map.weather.R;
import meteorological.map.weather.fragment.TestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import meteorological.map.weather.AppTestSupport;

/** The picker demo page: each button opens the picker for its kind and the top bar tells what was picked. */
@RunWith(RobolectricTestRunner.class)
public class PickerDemoTest {

    /**
     * Searches the latest dialog's view tree for a TextView with exactly this text and returns
     * null when none matches, so callers assert the result is not null.
     */
    private static View shown(String message) {
        return AppTestSupport.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), message);
    }

    @Test
    public void showsTheFirstPathOrTheCountPicked() throws Exception {
        FragmentActivity host = AudioTestSupport.host(new TestFragment());
        // The two files are not created here; only their paths are handed to the picker.
        File a = new File(host.getCacheDir(), "a.png");
        File b = new File(host.getCacheDir(), "b.png");

        AudioTestSupport.pick(host, R.id.btnPickImage, a);
        assertNotNull(shown(a.getPath()));
        AudioTestSupport.pick(host, R.id.btnPickImages, a, b);
        assertNotNull(shown("选择了2张图片"));
        AudioTestSupport.pick(host, R.id.btnPickVideo, a, b);
        assertNotNull(shown("选择了2个视频"));

        host.findViewById(R.id.btnPickAudio).performClick();
        // Taken from the activities started for a result, since the picker must return its choice
        // to the host.
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("audio/*", picker.getType());
        assertEquals(true, picker.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
    }
}
