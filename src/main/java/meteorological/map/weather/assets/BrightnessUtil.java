/*
 * Reads the system screen brightness setting and the device's maximum, and sets brightness for one
 * activity's window only, leaving the system setting unchanged.
 */
package meteorological.map.weather.assets;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

public class BrightnessUtil {
    public static void setBrightness(int brightness, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window takes a fraction from 0 to 1, so 128 becomes about 0.5 and 255 becomes full
        // brightness.
        lp.screenBrightness = brightness / 255.0f;
        window.setAttributes(lp);
    }

    public static int getBrightness(Context context) {
        // Stays -1 when the setting can't be found, which is what callers receive in that case.
        int nowBrightnessValue = -1;
        ContentResolver resolver = context.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

    public static int getMaxBrightness(Context context) {
        // Looks up the platform's internal integer resource by name at runtime, since it is not
        // exposed in the public android.R class.
        int sysMaxBrightnessValueId = context.getResources()
                .getIdentifier("config_screenBrightnessSettingMaximum", "integer",
                        "android");
        int sysMaxBrightnessValue = context.getResources().getInteger(
                sysMaxBrightnessValueId);

        return sysMaxBrightnessValue;
    }
}
