package meteorological.map.weather.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.c

internal object ExceedLimitDismissListener : c.b {
    /**
     * Only dismisses, so the over-long audio is never passed on.
     */
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
