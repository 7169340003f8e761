/*
 * Runnable that runs one camera autofocus; initCameraView posts it two seconds after startup.
 */
package meteorological.map.weather.activity

import com.zero.magicshow.core.camera.CameraEngine

internal object DelayedRunnable : Runnable {
    override fun run() {
        CameraEngine.focus()
    }
}
