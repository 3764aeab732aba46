/*
 * Tests the GDPR consent dialog that init shows when the served config marks the user as in the
 * EU. startInEu launches with ad_ip.eu set to 1 and returns the showing dialog. The tests then
 * click agree or disagree and check that Constant.gdprState records the choice, the dialog closes
 * and the ad platforms get initialized. One test also turns the device to landscape and checks
 * that ConfigManager replaces the portrait dialog with a landscape one.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Dialog;
import android.view.OrientationEventListener;

import com.google.gson.JsonObject;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.polymers.R;
import com.zy.advert.polymers.polymer.ConfigManager;
import com.zy.advert.polymers.polymer.gdpr.GdprDialog;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** GDPR consent. */
public class GdprTest extends SdkTestCase {

    /** Starts with eu == 1 until the dialog shows; it holds the platforms and the time-out back. */
    private GdprDialog startInEu() throws Exception {
        JsonObject config = config();
        config.getAsJsonObject("data").getAsJsonObject("ad_ip").addProperty("eu", 1);
        grantPermissions();
        serve(config);
        launch();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof GdprDialog && ShadowDialog.getLatestDialog().isShowing());
        idle(3000);
        assertTrue(logged("zy_showing GDPR dialog"));
        assertFalse(logged("zy_init fail:out time to show splash!"));
        assertFalse(ConstantUtil.initPlatform);
        return (GdprDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeInitsPlatformsAndIsNotOfferedAgain() throws Exception {
        GdprDialog dialog = startInEu();
        // The app launched in portrait, so the portrait layout and its agree view are in use.
        assertFalse(dialog.isLandscape());
        dialog.findViewById(R.id.gdpr_agree_contain).performClick();
        idle(10);
        assertEquals(GDPRState.AGREE, Constant.gdprState);
        assertFalse(dialog.isShowing());
        assertTrue(ConstantUtil.initPlatform);
        assertFalse(AdManager.getRewardVideos().isEmpty());

        // Clearing the log makes waitFor see only the second launch's success line.
        ShadowLog.clear();
        launch();
        waitFor(() -> logged("zy_init success"));
        idle(10);
        // No new dialog came up: the latest is still the first one, so a recorded choice is not
        // asked for again.
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void turningRebuildsDialogThenDisagreeInitsPlatforms() throws Exception {
        GdprDialog portrait = startInEu();
        // Resources switch to landscape before the listener runs, so the rebuilt dialog takes the
        // landscape layout.
        RuntimeEnvironment.setQualifiers("+land");
        // No orientation sensor here: the listener is called as the sensor would call it.
        Field field = ConfigManager.class.getDeclaredField("orientationListener");
        field.setAccessible(true);
        ((OrientationEventListener) field.get(ConfigManager.getInstance())).onOrientationChanged(90);
        idle(10);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Turning swaps in a new landscape dialog and closes the portrait one, while the platforms
        // stay uninitialized.
        assertNotSame(portrait, latest);
        assertTrue(((GdprDialog) latest).isLandscape() && latest.isShowing());
        assertFalse(portrait.isShowing());
        assertFalse(ConstantUtil.initPlatform);

        // The landscape layout has its own disagree view id.
        latest.findViewById(R.id.gdpr_disagree_contain_land).performClick();
        idle(10);
        assertEquals(GDPRState.DISAGREE, Constant.gdprState);
        assertFalse(latest.isShowing());
        // Disagreeing still initializes the platforms, as agreeing does.
        assertTrue(ConstantUtil.initPlatform);
    }
}
