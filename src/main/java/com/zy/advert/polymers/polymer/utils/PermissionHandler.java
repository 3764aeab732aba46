/*
 * Requests the phone-state, storage and coarse-location permissions at runtime and remembers
 * whether all of them were granted. State lives in static fields: a weak reference to the
 * requesting activity, the pending ad callback and a cached granted flag. Constant.showPermission
 * tells other code that a permission dialog is up. requestPermission starts the flow, and the host
 * activity must pass its result to onRequestPermissionsResult, which closes the callback and
 * recomputes the flag.
 */
package com.zy.advert.polymers.polymer.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class PermissionHandler {

    private static OnAdCallback callback;
    private static WeakReference<Activity> activityRef;
    private static final String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    private static boolean granted = false;

    /**
     * 申请权限
     * */
    public static void requestPermission(final Activity activity, OnAdCallback adCallback) {
        // Below Android 6.0, permissions are granted at install time, so the flag is set without
        // asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            LogUtils.d("zy_Build.VERSION.SDK_INT < 23 permission");
            Constant.showPermission = false;
            granted = true;
            return;
        }
        Activity resActivity = activity;
        if (resActivity == null) {
            Constant.showPermission = false;
            resActivity = BaseAgent.getCurrentActivity();
        }
        if (resActivity == null) {
            LogUtils.d("zy_activity is null permission");
            Constant.showPermission = false;
            return;
        }
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }
        // The reference is weak so that this static field does not keep a finished activity alive.
        activityRef = new WeakReference<>(resActivity);
        if (areAllPermissionsGranted()) {
            Constant.showPermission = false;
            granted = true;
            LogUtils.d("zy_isAllRequestedPermissionGranted permission");
            return;
        }
        LogUtils.d("zy_apply permission");
        // The callback is stored only when a request will be made; the already-granted paths
        // return without ever calling it.
        callback = adCallback;
        Constant.showPermission = true;
        requestRequiredPermissions();
    }

    public static void onRequestPermissionsResult(int requestCode) {
        LogUtils.d("zy_permission requestCode:" + requestCode);
        // Results with any other request code are ignored, so they leave the callback and the
        // activity reference in place.
        if (isPermissionRequestCode(requestCode)) {
            if (callback != null) {
                callback.onClose();
                Constant.showPermission = false;
                callback = null;
            }
            if (activityRef != null) {
                // Must run before the reference is cleared, because areAllPermissionsGranted reads
                // the activity through activityRef.
                granted = areAllPermissionsGranted();
                activityRef.clear();
                activityRef = null;
            }
        }
    }

    private static void requestRequiredPermissions() {
        try {
            Activity activity = getActivity();
            if (activity == null) {
                Constant.showPermission = false;
                return;
            }
            List<String> list = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                    list.add(permission);
                }
            }
            // Only the missing permissions are requested, and no request is made when none are
            // missing.
            if (list.size() > 0) {
                ActivityCompat.requestPermissions(activity, list.toArray(new String[0]), PERMISSION_REQUEST_CODE);
            }
        } catch (Throwable throwable) {
            Log.e("PermissionHelper", "", throwable);
        }
    }

    private static final int PERMISSION_REQUEST_CODE = 1001;

    private static Activity getActivity() {
        if (activityRef == null) {
            return null;
        }
        Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    private static boolean areAllPermissionsGranted() {
        // Once the cached flag is true, it short-circuits every later check without asking the
        // system.
        if (granted) {
            return true;
        }
        Activity activity = getActivity();
        // With no live activity to check against, this reports true. showPermission is cleared
        // only if BaseAgent also has no current activity.
        if (activity == null) {
            if (BaseAgent.getCurrentActivity() == null) {
                Constant.showPermission = false;
            }
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static boolean isPermissionRequestCode(int requestCode) {
        return requestCode == PERMISSION_REQUEST_CODE;
    }

    /**
     * Returns the cached flag without querying the system again.
     */
    public static boolean hasPermission() {
        return granted;
    }
}
