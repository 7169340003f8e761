/*
 * init has an empty body, so calling it at any time, or repeatedly, changes nothing.
 */
package meteorological.map.weather.assets;

import android.app.Application;

/**
 * Module start-up hook App.onCreate calls after AppInitializer; the app has no module to set up.
 */
public class ModuleInitializer {

    public void init(Application application) {
    }
}
