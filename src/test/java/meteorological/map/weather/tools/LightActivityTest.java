/*
 * Writes a system brightness of 100, opens LightActivity through its own start call, and checks
 * that the label and the seek bar both show that value. It then moves the bar to 204 and checks
 * that the window's brightness and the label follow it.
 */
package meteorological.map.weather.tools;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.Settings;
import android.widget.SeekBar;
import android.widget.TextView;

import meteorological.map.weather.R;
import meteorological.map.weather.activity.LightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The brightness screen shows the current brightness and sets the window's from the seek bar. */
@RunWith(RobolectricTestRunner.class)
public class LightActivityTest {

    @Test
    public void showsAndSetsBrightness() {
        // This is written before the screen is built, because the first assertions expect the
        // screen to show the value right after setup.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        LightActivity.Companion.start(caller);
        LightActivity activity = Robolectric.buildActivity(LightActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView text = activity.findViewById(R.id.tv_brightness);
        SeekBar bar = activity.findViewById(R.id.sb_brightness);
        assertEquals("当前亮度：100", text.getText().toString());
        assertEquals(100, bar.getProgress());

        bar.setProgress(204);
        // The expected 0.8 is 204 / 255, the bar value scaled onto the window's 0 to 1 brightness,
        // with a tolerance of 0.001.
        assertEquals(0.8f, activity.getWindow().getAttributes().screenBrightness, 0.001f);
        assertEquals("当前亮度：204", text.getText().toString());
    }
}
