package com.norradex.inforino.core;

/**
 * Told whether a permission group asked for through BaseActivity was granted.
 */
public interface PermissionRequestCallback {
    enum Permission {
        Calendar,
        Camera,
        Location,
        Storage
    }

    void onPermissionGranted(Permission permission);

    void onPermissionDenied(Permission permission);
}
