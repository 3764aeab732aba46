/*
 * Tests AdCtlManager.hasControl, which decides whether an ad type is held back, by giving it
 * ad_ctrl JSON that Gson parses into a ConfigBean. Most cases go through held, which wraps an
 * ad_ctrl object into a config, or through when, which puts a condition under a close_ad entry of
 * empty type. The first test instead runs the whole app against a served config. Static time and
 * count state in AdCtlManager and ConstantUtil carries over between calls within a test, and the
 * delay, gap and frequency checks rely on it.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** AdCtlManager's rules, each once, and one of them holding an ad back on a started app. */
public class AdControlTest extends SdkTestCase {

    /**
     * An online config with nothing set, for rules that ignore level and page.
     */
    private static final ADOnlineConfig NONE = new ADOnlineConfig.Builder().build();

    @Test
    public void closeAdNamingInterstitialHoldsItBackOnStartedApp() throws Exception {
        JsonObject config = config();
        config.getAsJsonObject("data").getAsJsonObject("ad_ctrl")
                .add("close_ad", JsonParser.parseString("[{adType:'interstitial',condition:{}}]"));
        grantPermissions();
        serve(config);
        launch();
        waitFor(() -> logged("zy_init success"));

        ADOnlineConfig online = at(1, "game");
        assertFalse(SDKAgent.hasInterstitial(online));
        // Unheld, the first call starts the loads and this one finds a ready ad.
        idle(500);
        assertFalse(SDKAgent.hasInterstitial(online));
        // The log line shows that the control rule, not a missing ad, made the second call false.
        assertTrue(logged("zy_interstitial control don't show!"));
    }

    @Test
    public void adDelayAndBannerGapHoldAdsWithinTheirTime() throws Exception {
        // The app counts as started 10 s ago: a 30 s delay still holds the video, while a 5 s
        // delay has run out.
        ConstantUtil.startAppTime = System.currentTimeMillis() - 10000;
        assertTrue(held("{ad_delay:[{time:30}]}", NONE, "video"));
        assertFalse(held("{ad_delay:[{time:5}]}", NONE, "video"));

        String gap = "{ad_gap:[{time:30}]}";
        assertFalse("the first banner starts the gap", held(gap, NONE, "banner"));
        assertTrue(held(gap, NONE, "banner"));
        assertFalse("only banners have a gap", held(gap, NONE, "interstitial"));
        // Setting the last banner 31 s back puts it past the 30 s gap, so the next banner shows.
        setStatic(AdCtlManager.class, "bannerLastTime", System.currentTimeMillis() - 31000);
        assertFalse(held(gap, NONE, "banner"));
    }

    @Test
    public void interstitialFrequencyHoldsBackByLenAndStart() throws Exception {
        String frequency = "{frequency:[{len:'2',start:'4'}]}";
        // Held at count 1 by len, 2 by start, 3 by len; count 4 passes both. Other types are not counted.
        assertTrue(held(frequency, NONE, "interstitial"));
        assertTrue(held(frequency, NONE, "interstitial"));
        assertFalse(held(frequency, NONE, "banner"));
        assertTrue(held(frequency, NONE, "interstitial"));
        assertFalse(held(frequency, NONE, "interstitial"));
    }

    @Test
    public void closeAdNamesTypesCaseSensitively() throws Exception {
        String closeAd = "{close_ad:[{adType:'interstitial,rewarded_video'}]}";
        assertTrue(held(closeAd, NONE, "interstitial"));
        assertTrue("video is named rewarded_video", held(closeAd, NONE, "video"));
        assertFalse(held(closeAd, NONE, "Interstitial"));
        assertFalse(held(closeAd, NONE, "banner"));
    }

    @Test
    public void conditionsHoldBackOutsideInListsAndInsideOutLists() throws Exception {
        ADOnlineConfig level3 = at(3, "menu");
        ADOnlineConfig level6 = at(6, "game");
        ADOnlineConfig level4 = at(4, "game");
        // level_in takes single levels and ranges: 3 and 6 (within 5-7) are inside, so ads show; 4
        // is outside and held.
        assertFalse(when("{level_in:'3,5-7'}", level3, "banner"));
        assertFalse(when("{level_in:'3,5-7'}", level6, "banner"));
        assertTrue(when("{level_in:'3,5-7'}", level4, "banner"));
        // level_out inverts this: 3 and 6 are held, and 4 shows.
        assertTrue(when("{level_out:'3,5-7'}", level3, "banner"));
        assertTrue(when("{level_out:'3,5-7'}", level6, "banner"));
        assertFalse(when("{level_out:'3,5-7'}", level4, "banner"));

        // The SIM country is lower-case fr, yet "FR" in either list matches it, so countries
        // compare without case.
        shadowOf(application.getSystemService(TelephonyManager.class)).setSimCountryIso("fr");
        assertFalse(when("{country_in:'de,FR'}", NONE, "banner"));
        assertTrue(when("{country_in:'de'}", NONE, "banner"));
        assertTrue(when("{country_out:'FR'}", NONE, "banner"));
        assertFalse(when("{country_out:'de'}", NONE, "banner"));

        // In adtype lists, video goes by rewarded_video. The out list "Banner" is expected to hold
        // a banner back, while close_ad's own adType above needs the exact case.
        assertFalse(when("{adtype_in:'banner,rewarded_video'}", NONE, "video"));
        assertTrue(when("{adtype_in:'banner'}", NONE, "interstitial"));
        assertTrue(when("{adtype_out:'Banner'}", NONE, "banner"));
        assertFalse(when("{adtype_out:'banner'}", NONE, "interstitial"));

        // level3 is on page menu and level4 on page game.
        assertFalse(when("{page_in:'menu'}", level3, "banner"));
        assertTrue(when("{page_in:'menu'}", level4, "banner"));
        assertTrue(when("{page_out:'menu'}", level3, "banner"));
        assertFalse(when("{page_out:'menu'}", level4, "banner"));

        // The app's version code is set to 7 through the shadow package info.
        shadowOf(application.getPackageManager()).getInternalMutablePackageInfo(application.getPackageName()).versionCode = 7;
        assertFalse(when("{vcode_in:'6,7'}", NONE, "banner"));
        assertTrue(when("{vcode_in:'6'}", NONE, "banner"));
        assertTrue(when("{vcode_out:'7'}", NONE, "banner"));
        assertFalse(when("{vcode_out:'6'}", NONE, "banner"));
        // An empty condition holds nothing, so a typeless entry with it lets even level 4, which
        // level_in held above, show.
        assertFalse(when("{}", level4, "banner"));
    }

    private static ADOnlineConfig at(int level, String page) {
        return new ADOnlineConfig.Builder().setLevel(level).setPage(page).build();
    }

    /** A close_ad entry naming no type holds the ad back exactly when its condition does. */
    private boolean when(String condition, ADOnlineConfig online, String adType) {
        return held("{close_ad:[{adType:'',condition:" + condition + "}]}", online, adType);
    }

    /**
     * Wraps the ad_ctrl JSON in the data object ConfigBean expects; Gson's default parsing accepts
     * the single quotes and bare keys used here.
     */
    private boolean held(String adCtrl, ADOnlineConfig online, String adType) {
        ConfigBean bean = new Gson().fromJson("{data:{ad_ctrl:" + adCtrl + "}}", ConfigBean.class);
        return AdCtlManager.hasControl(application, bean, online, adType);
    }
}
