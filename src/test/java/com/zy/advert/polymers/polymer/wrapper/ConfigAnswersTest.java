/*
 * Tests init against a config server that is unreachable, that answers 404, or that answers with a
 * page that is no config, with and without a config cached in Cache under lastConfig. Each case
 * launches the app and waits on log lines. It then checks what init kept and whether the splash
 * time-out reported.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.zy.advert.basics.utils.Cache;
import com.zy.advert.polymers.polymer.ConfigManager;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import org.junit.Test;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Config answers and faults, and the 3 s time-out. */
public class ConfigAnswersTest extends SdkTestCase {

    @Test
    public void unreachableWithoutCacheOrOtherCodeFails() throws Exception {
        // No server is started here, so the config request cannot connect and there is no cached
        // config to fall back on.
        grantPermissions();
        launch();
        waitFor(() -> logged("zy_init fail:"));
        // Nothing shows, so the time-out reports too.
        idle(3000);
        assertTrue(logged("zy_init fail:out time to show splash!"));

        // Now a server answers but has no config to give: the failure carries the 404 and no
        // config bean is kept.
        serve(null);
        launch();
        waitFor(() -> logged("zy_init fail:404"));
        assertNull(ConfigManager.getInstance().getConfigBean());
        assertFalse(logged("zy_init success"));
    }

    @Test
    public void unreachableReplaysCachedConfigAndSplashHoldsTimeOut() throws Exception {
        grantPermissions();
        Cache.getInstance(application).put("lastConfig", config().toString());
        launch();
        waitFor(() -> logged("zy_init success"));
        // The cached config alone builds the platforms, so reward videos are listed.
        assertFalse(AdManager.getRewardVideos().isEmpty());
        waitFor(() -> ConstantUtil.isShowSplash);
        // With the splash shown, 3 s pass without the time-out line.
        idle(3000);
        assertFalse(logged("zy_init fail:out time to show splash!"));
        waitFor(() -> !configThreadLeft());
    }

    @Test
    public void answerThatIsNoConfigFailsAndKeepsCachedConfig() throws Exception {
        grantPermissions();
        String cached = config().toString();
        Cache.getInstance(application).put("lastConfig", cached);
        // The served answer is an HTML error page in place of JSON.
        Files.write(new File(folder.getRoot(), APP_KEY + ".json").toPath(),
                "<html>502 Bad Gateway</html>".getBytes(StandardCharsets.UTF_8));
        serve(null);
        launch();
        waitFor(() -> logged("zy_init fail:"));
        assertFalse(ConstantUtil.initSuccess);
        // The bad answer does not replace the cached config.
        assertEquals(cached, Cache.getInstance(application).get("lastConfig"));
        waitFor(() -> !configThreadLeft());
    }

    /** Whether a thread still runs ConfigManager's code, as its HTTP callback thread would. */
    private static boolean configThreadLeft() {
        // Any frame of ConfigManager on any live stack counts, even one deep under library calls
        // it made.
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().equals(ConfigManager.class.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
