/*
 * Requests runtime permissions through XXPermissions and calls the callback only when all are
 * granted. A partial grant or a denial instead offers a dialog that leads to the system permission
 * settings. dialogShown limits this to one dialog per request, even if the library reports both a
 * partial grant and a denial.
 */
package meteorological.map.weather.assets;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {

        XXPermissions.with(activity)
                .permission(permissions)
                .request(new OnPermissionCallback() {
                    boolean dialogShown = false;

                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            if (callback != null) callback.onGranted();
                        } else {
                            if (!dialogShown) {
                                showSettingsDialog(activity, granted);
                                dialogShown = true;
                            }
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        if (!dialogShown) {
                            showSettingsDialog(activity, denied);
                            dialogShown = true;
                        }
                    }
                });

    }

    /**
     * Choosing 是 opens the settings page for the given permissions, while 否 only closes the
     * dialog; in neither case is the callback called.
     */
    private static void showSettingsDialog(Activity activity, List<String> permissions) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(activity);
        builder.setMessage("未授予相关权限，功能无法正常使用，是否去授权？")
                .addAction("否", (dialog, which) -> dialog.dismiss())
                .addAction("是", (dialog, which) -> {
                    dialog.dismiss();
                    XXPermissions.startPermissionActivity(activity, permissions);
                })
                .show();
    }

    public interface PermissionCallback {
        void onGranted();
    }
}
