/*
 * Dialog action listener that closes the dialog it is attached to and ignores which action index
 * was tapped.
 */
package meteorological.map.weather.activity

import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction

internal object ExceedLimitDismissListener : QMUIDialogAction.ActionListener {
    override fun onClick(dialog: QMUIDialog, index: Int) {
        dialog.dismiss()
    }
}
