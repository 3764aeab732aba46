package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.time.Duration;

import configserver.ConfigServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: `mvn -B -q test-compile exec:exec` serves the ad config from the config server stand-in on
 * 127.0.0.1 and launches AppActivity under Robolectric on a device that has granted the permissions,
 * printing the SDK's log, until the splash has come and gone.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    public static void main(String[] args) throws Exception {
        ConfigServer server = new ConfigServer(ConfigServer.DEFAULT_PORT, new File("stubs/configserver/configs"));
        Result result = JUnitCore.runClasses(AppStart.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        server.stop();
        // Robolectric and Umeng leave threads of their own running.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A device without Google Play services: the advertising id service can't be bound.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Robolectric.buildActivity(AppActivity.class).setup();
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end && !splashEnded()) {
            shadowOf(application.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        System.out.println(splashEnded() ? "splash shown and ended" : "no splash ended within 30 s");
    }

    private static boolean splashEnded() {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("zy_close splash".equals(item.msg)) {
                return true;
            }
        }
        return false;
    }
}
