package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * Replacement for XXPermissions (the library cannot be had): checks with
 * ContextCompat.checkSelfPermission and asks the system through the activity's result registry,
 * which calls ActivityCompat.requestPermissions and routes the answer back here.
 */
public class XXPermissions {
    private static int nextKey;
    private final Activity activity;
    private String[] permissions = new String[0];

    private XXPermissions(Activity activity) {
        this.activity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public XXPermissions permission(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /** Asks for the missing ones; onGranted(all granted, true) comes at once when none is missing. */
    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(activity, p)) missing.add(p);
        }
        if (missing.isEmpty()) {
            callback.onGranted(Arrays.asList(permissions), true);
            return;
        }
        final ActivityResultLauncher<String[]>[] launcher = new ActivityResultLauncher[1];
        // This cast means only a ComponentActivity works, while XXPermissions accepts any Activity
        // and asks through a fragment of its own.
        launcher[0] = ((ComponentActivity) activity).getActivityResultRegistry().register("XXPermissions#" + nextKey++,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    launcher[0].unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String p : permissions) {
                        (isGranted(activity, p) ? granted : denied).add(p);
                    }
                    if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
                    // Here never is always false, while XXPermissions passes true for a permission
                    // that was denied for good.
                    if (!denied.isEmpty()) callback.onDenied(denied, false);
                });
        launcher[0].launch(missing.toArray(new String[0]));
    }

    /** Opens the app's settings page, where the user grants what was refused. */
    public static void startPermissionActivity(Activity activity, List<String> permissions) {
        // The permission list is ignored here, while XXPermissions chooses the settings page from
        // the permissions given.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
