/*
 * Checks that the config wrapper holds the key-value pairs from assets/params.json after a launch.
 * It also checks that the map is empty when BaseAgent's static application is null, so no file can
 * be read.
 */
package com.zy.advert.polymers.polymer.wrapper;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.polymers.polymer.AdvertTool;

import org.junit.Test;

import java.util.TreeMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The local params file (assets/params.json). */
public class LocalParamsTest extends SdkTestCase {

    @Test
    public void configIsTheParamsOfTheLocalFile() throws Exception {
        launch();
        // Copying into a TreeMap sorts the keys, so the expected string does not depend on the
        // order of the wrapper's own map.
        assertEquals("{banner_switch=1, interstitial_interval=30}",
                new TreeMap<>(AdvertTool.getADTool().getManager().getConfigWrapper().getConfig()).toString());
    }

    @Test
    public void configIsEmptyWhileNoFileCanBeRead() throws Exception {
        // As in a process where the SDK has no application yet.
        setStatic(BaseAgent.class, "application", null);
        // There is no launch here: the config is asked for straight after freshProcess has
        // installed a new Manager.
        assertTrue(AdvertTool.getADTool().getManager().getConfigWrapper().getConfig().isEmpty());
    }
}
