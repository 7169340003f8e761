// Replacement for the permission library's checker (lib.permissions.core, not served), written from
// its callers: whether a permission is granted, through ContextCompat.checkSelfPermission.
package lib.permissions.core;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
