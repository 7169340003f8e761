package meteorological.map.weather.assets;

import android.app.Activity;

import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class PermissionHelper {

    /**
     * dialogShown limits the settings dialog to once per request, whichever callback reaches it
     * first.
     */
    public static void requestPermissions(Activity activity, PermissionCallback callback, String... permissions) {

        e.d.a.j_2.l(activity)
                .g(permissions)
                .h(new e.d.a.d_2() {
                    boolean dialogShown = false;

                    @Override
                    public void b(List<String> granted, boolean all) {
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
                    public void a(List<String> denied, boolean never) {
                        if (!dialogShown) {
                            showSettingsDialog(activity, denied);
                            dialogShown = true;
                        }
                    }
                });

    }

    /**
     * Both buttons dismiss the dialog; only 是 passes the permissions on.
     */
    private static void showSettingsDialog(Activity activity, List<String> permissions) {
        QMUIDialog.b build = new QMUIDialog.b(activity);
        build.A("未授予相关权限，功能无法正常使用，是否去授权？")
                .c("否", (dialog, which) -> dialog.dismiss())
                .c("是", (dialog, which) -> {
                    dialog.dismiss();
                    e.d.a.j_2.j(activity, permissions);
                })
                .u();
    }

    /**
     * Only a grant is reported to the caller; a refusal is handled by the dialog.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
