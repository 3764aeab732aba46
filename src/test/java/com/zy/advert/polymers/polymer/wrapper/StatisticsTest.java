/*
 * Checks that the start initialises Umeng and AppsFlyer and that DataAgent posts to the local
 * server. The test clears AppsFlyer's stored key and user id, then sends System.out to a buffer,
 * because the server prints each post it receives there. After startApp it checks the AppsFlyer
 * key and user id, Umeng's init status, and the splash show event logged for both. It then has
 * DataAgent post twice and waits until each post's line appears in the buffer. The original stdout
 * is restored in finally.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;
import com.umeng.commonsdk.UMConfigure;
import com.zy.advert.polymers.polymer.statistics.DataAgent;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Umeng and AppsFlyer started and fed, device info posted to the statistics URL. */
public class StatisticsTest extends SdkTestCase {

    @Test
    public void startInitialisesUmengAndAppsFlyerAndDataAgentPostsToThisMachine() throws Exception {
        // AppsFlyer's properties outlive a test: start from none.
        AppsFlyerProperties.getInstance().remove(AppsFlyerProperties.AF_KEY);
        AppsFlyerProperties.getInstance().remove(AppsFlyerProperties.APP_USER_ID);
        PrintStream stdout = System.out;
        ByteArrayOutputStream posted = new ByteArrayOutputStream();
        // Autoflush is on, so each line the server prints reaches the buffer at once.
        System.setOut(new PrintStream(posted, true, "UTF-8"));
        try {
            AppActivity activity = startApp();
            assertNotNull("AppsFlyer not initialised", AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.AF_KEY));
            // The stored user id must be AppsFlyer's own UID for this application.
            assertEquals(AppsFlyerLib.getInstance().getAppsFlyerUID(application),
                    AppsFlyerProperties.getInstance().getString(AppsFlyerProperties.APP_USER_ID));
            assertTrue("Umeng not initialised", UMConfigure.getInitStatus());
            // The splash's show goes to both.
            waitFor(() -> logged("zy_fly show:af_toutiao_splash_ad_imp"));
            assertTrue(logged("zy_stats Um, [event_id(eventType):show], [key(platform):toutiao], [value(adType):splash"));

            DataAgent.getInstance().trackFbBid(activity);
            DataAgent.getInstance().appsMsgPush(activity, "com.example.game", 3);
            // Both posts arrive from other threads, so the test waits until a line for each token
            // has been printed.
            waitFor(() -> !posted(posted, "token=facebook_bid").isEmpty() && !posted(posted, "token=com.example.game").isEmpty());
            String bid = posted(posted, "token=facebook_bid");
            assertTrue(bid, bid.contains("appkey=demo_app_key") && bid.contains("app_pkg=com.zy.advert.polymers"));
            assertTrue(posted(posted, "token=com.example.game").contains("etype=3"));
        } finally {
            System.setOut(stdout);
        }
    }

    /** The statistics the config server stand-in printed for a token. */
    private static String posted(ByteArrayOutputStream out, String token) {
        // Reads the whole buffer on each call and returns the first line for the token, or "" when
        // there is none, which the waitFor condition relies on.
        for (String line : out.toString().split("\n")) {
            if (line.contains("data/result {") && line.contains(token)) {
                return line;
            }
        }
        return "";
    }
}
