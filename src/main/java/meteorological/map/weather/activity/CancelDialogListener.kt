package meteorological.map.weather.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.c

/**
 * This holds no state, so one instance serves as the cancel action for every dialog and only
 * dismisses it.
 */
internal object CancelDialogListener : c.b {
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
