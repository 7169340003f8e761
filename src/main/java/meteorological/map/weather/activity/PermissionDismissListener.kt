package meteorological.map.weather.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.c

/**
 * 对话框监听器：关闭对话框
 */
internal object PermissionDismissListener : c.b {
    /**
     * Cancel only closes the dialog, so no permission is requested.
     */
    override fun a(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
