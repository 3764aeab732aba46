/*
 * Covers the runtime permission flow. In the first test, no permissions are granted and no config
 * is served. Launch asks for three permissions with request code 1001, and the permission dialog
 * holds off the splash timeout even after init fails and 3 seconds pass. Only a result carrying
 * code 1001 ends the flow and clears Constant.showPermission. The second test checks that
 * EasyPermissions passes the request code to its listener when the permission is already held, and
 * sends a system request instead when it is not.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.Manifest;
import android.content.pm.PackageManager;

import com.zy.advert.basics.utils.Constant;
import com.zy.advert.polymers.polymer.utils.EasyPermissions;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions. */
public class PermissionTest extends SdkTestCase {

    @Test
    public void requestHoldsTimeOutAndItsResultClosesTheFlow() throws Exception {
        // With null, no file is written, so the server has nothing for the app key. That is what
        // produces the 404 init failure.
        serve(null);
        AppActivity activity = launch();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1001, request.requestCode);
        String[] permissions = {Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION};
        assertArrayEquals(permissions, request.requestedPermissions);
        waitFor(() -> logged("zy_init fail:404"));
        // Advances the main looper's clock by 3000 ms without real waiting, so any splash timeout
        // scheduled in that window would fire.
        idle(3000);
        assertTrue(logged("zy_showing permission dialog"));
        assertFalse(logged("zy_init fail:out time to show splash!"));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Request code 1 is not the flow's 1001, so this result is ignored and the dialog flag
        // stays set.
        activity.onRequestPermissionsResult(1, permissions, denied);
        assertTrue(Constant.showPermission);
        activity.onRequestPermissionsResult(1001, permissions, denied);
        assertTrue(logged("zy_init fail:close permission dialog"));
        assertFalse(Constant.showPermission);
    }

    @Test
    public void easyPermissionsTellsItsListenerWhenGrantedAndAsksWhenNot() throws Exception {
        grantPermissions();
        AppActivity activity = launch();
        List<Integer> told = new ArrayList<>();
        // The listener receives the request code, which told::add records.
        EasyPermissions.getInstance().setCheckPermListener(told::add);
        try {
            EasyPermissions.getInstance().checkPermission(activity, "", 7, Manifest.permission.READ_PHONE_STATE);
            assertEquals(Arrays.asList(7), told);

            // CAMERA is not among the granted permissions, so a system request goes out under code
            // 8 and the listener is not called.
            EasyPermissions.getInstance().checkPermission(activity, "", 8, Manifest.permission.CAMERA);
            assertEquals(8, shadowOf(activity).getLastRequestedPermission().requestCode);
            assertEquals(Arrays.asList(7), told);
        } finally {
            // The listener lives on a singleton, so it is removed even when an assertion fails.
            EasyPermissions.getInstance().setCheckPermListener(null);
        }
    }
}
