/*
 * Preview touch listener that refocuses the camera on every touch event and returns false, leaving
 * the event unconsumed.
 */
package meteorological.map.weather.activity

import android.view.MotionEvent
import android.view.View

import com.zero.magicshow.core.camera.CameraEngine

internal object TouchStopListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        CameraEngine.focus()
        return false
    }
}
