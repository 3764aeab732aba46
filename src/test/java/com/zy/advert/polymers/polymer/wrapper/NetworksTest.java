/*
 * Checks that each network in the shipped config is initialised exactly once, even when the
 * activity is created twice. The test clears the init flags on every holder singleton and on the
 * toutiao holder and factory, then starts the app and launches a second activity. It waits for two
 * "zy_init success" lines and counts each network's init line. With test device ids set, it then
 * loads the rewarded videos and waits until every model reports ready. Last, it checks the model
 * count and that both test device ids were logged.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.bytedance.sdk.openadsdk.TTAdManagerFactory;
import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.bird.config.BirdAdHolder;
import com.zy.advert.fb.config.FbAdMangerHolder;
import com.zy.advert.ironsrc.config.IronSrcAdManagerHolder;
import com.zy.advert.lam.config.LamAdHolder;
import com.zy.advert.polymers.ttad.config.TTAdManagerHolder;
import com.zy.advert.unity.config.UnityAdManagerHolders;
import com.zy.advert.vungle.config.VungleAdManagerHolder;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every network of the shipped config initialised once through its holder, and serving. */
public class NetworksTest extends SdkTestCase {

    @Test
    public void eachNamedNetworkIsInitialisedOnceAndServesItsVideo() throws Exception {
        // The holders' flags outlive a test, as in a process that never started.
        reset(LamAdHolder.getInstance(), "initialized", "initializing");
        reset(BirdAdHolder.getInstance(), "isInit", "isInitIng");
        for (Object holder : new Object[]{MobAdManagerHolder.getInstance(), UnityAdManagerHolders.getInstance(),
                VungleAdManagerHolder.getInstance(), IronSrcAdManagerHolder.getInstance(), FbAdMangerHolder.getInstance()}) {
            reset(holder, "isInit");
        }
        // The toutiao holder keeps its flag in a static field, and the factory singleton keeps the
        // appId it was given. Both are cleared so toutiao initialises again.
        setStatic(TTAdManagerHolder.class, "init", false);
        set(TTAdManagerFactory.getInstance(application), "appId", null);

        startApp();
        AppActivity activity = launch(); // a second start, as when the game's activity is made again
        // One success line is expected from each of the two activity creations.
        waitFor(() -> count("zy_init success") == 2);
        for (String init : new String[]{"zy_lam init ok", "zy_admob init ok,appKey:admob_app_1",
                "zy_unity init ok,appKey:unity_game_1", "zy_vungle init ok,appKey:vungle_app_1",
                "zy_ironsource init ok,appKey:is_app_1", "zy_bird init ok,appKey:bird_app_1", "zy_facebook init ok"}) {
            // The expected line doubles as the assertion message, so a failure names the network
            // that was initialised twice or not at all.
            assertEquals(init, 1, count(init));
        }

        SDKAgent.setFbTestDeviceId("fb-device-1");
        SDKAgent.setAdMobTestDeviceId("admob-device-1");
        // The ids are cleared in finally, so a timed-out wait does not leave them set for later
        // tests.
        try {
            // The video wrapper's load; hasVideo stops at bird and lam, ready as soon as initialised.
            AdManager.loadRewardVideos(activity, null);
            // An empty model list would pass this check at once. The size assertion after the loop
            // rules that case out.
            waitFor(() -> {
                for (AdRewardVideoModels model : AdManager.getRewardVideos()) {
                    if (!model.isReady()) {
                        return false;
                    }
                }
                return true;
            });
        } finally {
            SDKAgent.setFbTestDeviceId(null);
            SDKAgent.setAdMobTestDeviceId(null);
        }
        // Nine is one model per rewarded_video entry in the shipped config, the same nine names
        // StartTest lists.
        assertEquals(9, AdManager.getRewardVideos().size());
        assertTrue(logged("test device: fb-device-1"));
        assertTrue(logged("test device: admob-device-1"));
    }

    /**
     * Sets each named boolean field of the holder to false. The field must be declared by the
     * holder's own runtime class, because set() does not search superclasses.
     */
    private static void reset(Object holder, String... flags) throws Exception {
        for (String flag : flags) {
            set(holder, flag, false);
        }
    }

    /**
     * Counts every log item whose message equals the text exactly. logged() stops at the first
     * match, so it cannot detect a duplicate.
     */
    private static int count(String message) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (message.equals(item.msg)) {
                count++;
            }
        }
        return count;
    }
}
