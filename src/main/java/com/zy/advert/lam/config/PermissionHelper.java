package com.zy.advert.lam.config;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Checks, for the lam video, the permissions that PermissionHandler requests.
 */
public class PermissionHelper {
    private static final String[] permissions = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
    private final Activity activity;

    public interface OnApplyPermissionListener {
        void onAfterApplyAllPermission();
    }

    public PermissionHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * PermissionHandler applies for the permissions; this helper only checks them, so it never
     * calls the listener.
     */
    public void setOnApplyPermissionListener(OnApplyPermissionListener listener) {
    }

    /**
     * False without an activity, or while any of the permissions is not granted.
     */
    public boolean isAllRequestedPermissionGranted() {
        if (activity == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
