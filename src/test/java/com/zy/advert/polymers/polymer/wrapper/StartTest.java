/*
 * Checks the start against the served config. The test reverses the shipped rewarded_video list,
 * serves it, launches and waits for init success. It then checks that debug logging is on, that
 * the config URL points at the local server's port, that the platforms are initialised, and that
 * the rewarded video and splash models come out in priority order.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start. */
public class StartTest extends SdkTestCase {

    @Test
    public void startFetchesConfigFromThisMachineAndBuildsModelsByPriority() throws Exception {
        JsonObject config = config();
        JsonObject ad = config.getAsJsonObject("data").getAsJsonObject("ad");
        // Listed lowest priority first, so only sorting by number gives the order below.
        JsonArray videos = ad.getAsJsonArray("rewarded_video");
        JsonArray reversed = new JsonArray();
        // Copies the entries from last to first into a new array, which replaces the original
        // list.
        for (int i = videos.size() - 1; i >= 0; i--) {
            reversed.add(videos.get(i));
        }
        ad.add("rewarded_video", reversed);
        grantPermissions();
        serve(config);
        launch();
        waitFor(() -> logged("zy_init success"));

        assertTrue(LogUtils.isOpenDebug());
        // The port is the one the server was started on, read from config.properties by
        // configPort().
        assertEquals("http://127.0.0.1:" + configPort() + "/", ConstantUtil.configUrl);
        assertTrue(ConstantUtil.initPlatform);
        // The same order as the shipped list, even though it was served reversed, so the models
        // are ordered by each entry's number and not by list position.
        assertEquals("[toutiao, gdt, bird, lam, admob, facebook, ironsource, unity, vungle]",
                names(AdManager.getRewardVideos()).toString());
        assertEquals("[toutiao, gdt, bird]", names(AdManager.getSplashes()).toString());
    }

    /**
     * Collects each model's platform name in list order.
     */
    private static List<String> names(List<? extends ADBaseModel> models) {
        List<String> names = new ArrayList<>();
        for (ADBaseModel model : models) {
            names.add(model.getPlatformName());
        }
        return names;
    }
}
