/*
 * context goes unused, because AssetLoader reaches the assets through App and stores rows through
 * LitePal.
 */
package meteorological.map.weather.assets;

import android.content.Context;

/**
 * Start-up hook App.onCreate calls once App is set; it fills the weather-code table.
 */
public class AppInitializer {

    public static void init(Context context) {
        AssetLoader.loadWeatherCodes();
    }
}
