/*
 * Serves as the cancel action of the storage-permission dialog in LocalAudioActivity, and it
 * requests no permission.
 */
package meteorological.map.weather.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

/**
 * 对话框监听器：关闭对话框
 */
internal object PermissionDismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
