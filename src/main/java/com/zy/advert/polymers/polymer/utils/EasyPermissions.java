package com.zy.advert.polymers.polymer.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EasyPermissions {
    /**
     * Request code used when launching the Settings screen
     */
    public static final int SETTINGS_REQ_CODE = 16061;

    private static EasyPermissions instance;

    public static EasyPermissions getInstance() {
        if (instance == null) {
            synchronized (EasyPermissions.class) {
                if (instance == null) {
                    instance = new EasyPermissions();
                }
            }
        }
        return instance;
    }

    /**
     * A single permission request.
     */
    public void checkPermission (Activity activity, String rationale, int requestCode, String... perms) {
        if (hasPermissions(activity, perms)) {
            if (checkPermListener != null) {
                checkPermListener.superPermission(requestCode);
            }
        } else {
            requestPermissions(activity, rationale, requestCode, perms);
        }
    }

    /**
     * Check if the calling context has a set of permissions.
     *
     * @param context context to used to check each permission
     * @param perms a list of permissions to check
     * @return true if all permissions are already granted; false otherwise
     */
    public static boolean hasPermissions(Activity context, String... perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String perm : perms) {
            boolean hasPerm = (ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED);
            if (!hasPerm) {
                return false;
            }
        }

        return true;
    }

    /**
     * Request a set of permissions, showing a rationale if needed.
     *
     * @param object Activity or Fragment requesting permissions. Should implement
     *               {@link ActivityCompat.OnRequestPermissionsResultCallback} or
     *               {@link android.app.Fragment#onRequestPermissionsResult(int, String[], int[])}
     *               to receive a callback when the permission request has finished.
     * @param rationale a message explaining why the application needs this set of permissions.
     * @param requestCode request code to track this request.
     * @param perms a set of permissions to be requested.
     */
    public static void requestPermissions(final Object object, String rationale, final int requestCode,
                                          final String... perms) {
        requestPermissions(object, rationale, android.R.string.ok, android.R.string.cancel, requestCode, perms);
    }

    /**
     * Request a set of permissions, showing a rationale if needed.
     *
     * @param object Activity or Fragment requesting permissions. Should implement
     *               {@link ActivityCompat.OnRequestPermissionsResultCallback} or
     *               {@link android.app.Fragment#onRequestPermissionsResult(int, String[], int[])}
     *               to receive a callback when the permission request has finished.
     * @param rationale a message explaining why the application needs this set of permissions.
     * @param positiveButton custom text for positive button in rationale dialog.
     * @param negativeButton custom text for negative button in rationale dialog.
     * @param requestCode request code to track this request.
     * @param perms a set of permissions to be requested.
     */
    public static void requestPermissions(final Object object, String rationale, @StringRes int positiveButton,
                                          @StringRes int negativeButton, final int requestCode, final String... perms) {

        boolean shouldShowRationale = false;
        for (String perm : perms) {
            shouldShowRationale = shouldShowRationale || shouldShowRequestPermissionRationale(object, perm);
        }

        if (shouldShowRationale) {
            Activity activity = getActivity(object);
            if (activity == null) return;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(rationale)
                    .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            performPermissionRequest(object, perms, requestCode);
                        }
                    })
                    .setNegativeButton(negativeButton, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (object instanceof PermissionCallbacks) {
                                ((PermissionCallbacks) object).onPermissionsDenied(requestCode, Arrays.asList(perms));
                            }
                        }
                    });

            builder.create().show();
        } else {
            performPermissionRequest(object, perms, requestCode);
        }
    }


    /**
     * Handle the result of a permission request, should be called from the calling Activity's
     * {@link ActivityCompat.OnRequestPermissionsResultCallback#onRequestPermissionsResult(int, String[], int[])}
     * callback method.
     *
     * <p>If any permissions were granted or denied, the `object` will receive the appropriate
     * callbacks through {@link PermissionCallbacks}.
     *
     * @param requestCode requestCode argument to permission result callback.
     * @param permissions permissions argument to permission result callback.
     * @param grantResults grantResults argument to permission result callback.
     * @param object Activity or Fragment receiving the result from Android. Should be the same
     *              as the first argument passed to {@link #requestPermissions(Object, String, int, String...)}.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions,
                                                  int[] grantResults, Object object) {
        checkCallbacks(object);

        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            String perm = permissions[i];
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(perm);
            } else {
                denied.add(perm);
            }
        }

        // Report granted permissions, if any.
        if (!granted.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsGranted(requestCode, granted);
        }

        // Report denied permissions, if any.
        if (!denied.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsDenied(requestCode, denied);
        }

        // If 100% successful, report that all were granted
        if (!granted.isEmpty() && denied.isEmpty() && object instanceof PermissionCallbacks) {
            ((PermissionCallbacks) object).onPermissionsAllGranted();
        }
    }

    /**
     * to validate permissions which were denied, without showing an extra rationale.
     *
     * if one of the denied permissions needs no rationale then this method gives the user
     * an option to open the Settings screen directly.
     *
     * @param object Activity or Fragment requesting permissions.
     * @param rationale a message explaining why the application needs this set of permissions.
     * @param positiveButton custom text for positive button in rationale dialog.
     * @param negativeButton custom text for negative button in rationale dialog.
     * @param deniedPerms list of denied permissions.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Object object, String rationale,
                                                              @StringRes int positiveButton, @StringRes int negativeButton,
                                                              List<String> deniedPerms) {
        return checkDeniedPermissionsNeverAskAgain(object, rationale, positiveButton, negativeButton, null,
                deniedPerms);
    }

    /**
     * to validate permissions which were denied, without showing an extra rationale.
     *
     * if one of the denied permissions needs no rationale then this method gives the user
     * an option to open the Settings screen directly.
     *
     * @param object Activity or Fragment requesting permissions.
     * @param rationale a message explaining why the application needs this set of permissions.
     * @param positiveButton custom text for positive button in rationale dialog.
     * @param negativeButton custom text for negative button in rationale dialog.
     * @param negativeButtonOnClickListener custom listener that gets called if the user
     *                                      click the negative button.
     * @param deniedPerms list of denied permissions.
     */
    public static boolean checkDeniedPermissionsNeverAskAgain(final Object object, String rationale,
                                                              @StringRes int positiveButton, @StringRes int negativeButton,
                                                              @Nullable DialogInterface.OnClickListener negativeButtonOnClickListener,
                                                              List<String> deniedPerms) {
        boolean shouldShowRationale;
        for (String perm : deniedPerms) {
            shouldShowRationale = shouldShowRequestPermissionRationale(object, perm);
            if (!shouldShowRationale) {
                final Activity activity = getActivity(object);
                if (activity != null) {
                    new AlertDialog.Builder(activity)
                            .setMessage(rationale)
                            .setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                                    intent.setData(uri);
                                    startIntentForResult(object, intent);
                                }
                            })
                            .setNegativeButton(negativeButton, negativeButtonOnClickListener)
                            .create()
                            .show();
                    return true;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether to show the rationale before asking; always returns {@code false}.
     *
     * @param object the Activity or Fragment requesting permissions
     * @param perm perm to check
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean shouldShowRequestPermissionRationale(Object object, String perm) {
        return false;
    }

    /**
     * Entry point for the actual permission request: the Activity or Fragment asks for the
     * permissions.
     *
     * @param object Activity or Fragment requesting permissions.
     * @param requestCode request code to track this request.
     * @param perms a set of permissions to be requested.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static void performPermissionRequest(Object object, String[] perms, int requestCode) {
        checkCallbacks(object);
        if (object instanceof Activity) {
            ActivityCompat.requestPermissions((Activity) object, perms, requestCode);
        } else if (object instanceof Fragment) {
            ((Fragment) object).requestPermissions(perms, requestCode);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).requestPermissions(perms, requestCode);
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static Activity getActivity(Object object) {
        if (object instanceof Activity) {
            return ((Activity) object);
        } else if (object instanceof Fragment) {
            return ((Fragment) object).getActivity();
        } else if (object instanceof android.app.Fragment) {
            return ((android.app.Fragment) object).getActivity();
        } else {
            return null;
        }
    }


    /**
     * Handles implicit opening of Activity/Fragment for activity result.
     *
     * @param object object requesting activity result, either Activity or Fragment.
     * @param intent intent to open with startActivityForResult
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void startIntentForResult(Object object, Intent intent) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        } else if (object instanceof android.app.Fragment) {
            ((android.app.Fragment) object).startActivityForResult(intent, SETTINGS_REQ_CODE);
        }
    }

    /**
     * 回调对象校验（不做任何处理）
     *
     * @param object 任意类
     */
    private static void checkCallbacks(Object object) {
    }
    /**
     * Interface that must be implemented by activities or fragments which receive
     * permission result callbacks when calling
     * {@link EasyPermissions#requestPermissions(Object, String, int, String...)}
     */
    public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

        /**
         * Callback for when specific permissions are granted.
         *
         * @param requestCode The request code passed in {@link EasyPermissions#requestPermissions(Object, String, int, String...)}
         * @param perms The request permissions.
         */
        void onPermissionsGranted(int requestCode, List<String> perms);

        /**
         * Callback for when specific permissions are denied.
         *
         * @param requestCode The request code passed in {@link EasyPermissions#requestPermissions(Object, String, int, String...)}
         * @param perms The denied permissions.
         */
        void onPermissionsDenied(int requestCode, List<String> perms);

        void onPermissionsAllGranted();
    }

    public interface CheckPermListener {
        void superPermission(int requestCode);
    }

    private CheckPermListener checkPermListener;

    public void setCheckPermListener(CheckPermListener checkPermListener) {
        this.checkPermListener = checkPermListener;
    }
}
