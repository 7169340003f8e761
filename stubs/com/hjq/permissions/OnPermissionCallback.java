package com.hjq.permissions;

import java.util.List;

/**
 * Replacement for XXPermissions' callback (the library cannot be had).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> granted, boolean all);

    void onDenied(List<String> denied, boolean never);
}
