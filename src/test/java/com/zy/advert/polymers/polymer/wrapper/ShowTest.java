/*
 * Exercises the show paths. Each test trims the shipped config to the networks it wants with
 * only(), starts the app with that config, and calls SDKAgent's has and show methods. Between
 * calls it idles the looper 100 ms so loads and shows can finish. The video listener and the ad
 * callbacks write into events, so within one test the list shows the order of rewards and closes
 * across formats. Other outcomes are read from the log. freshBird clears the bird holder's flags
 * after each test.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.Manifest;
import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bird.angel.SdkAgent;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.OnRewardsVideoListener;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.bird.config.BirdAdHolder;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reward video, interstitial, full-screen video and banner from SDKAgent, and the wrappers'
 * fall-through when a load or a show fails.
 */
public class ShowTest extends SdkTestCase {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> events = new ArrayList<>();
    /**
     * One video config is reused for every hasVideo call in a test.
     */
    private final ADOnlineConfig video = new ADOnlineConfig.Builder().setRewardsVideoListener(new OnRewardsVideoListener() {
        @Override
        public void onRewards() {
            events.add("rewards");
        }

        @Override
        public void onClose() {
            events.add("close");
        }
    }).build();

    /** The bird holder initialises the bird SDK once a process: let the next start do it again. */
    @After
    public void freshBird() throws Exception {
        set(BirdAdHolder.getInstance(), "isInit", false);
        set(BirdAdHolder.getInstance(), "isInitIng", false);
    }

    @Test
    public void videoInterstitialAndFullScreenVideoLoadWhenAskedThenShow() throws Exception {
        // bird and lam fetch at show time, so they are always ready: leave them out.
        JsonObject config = config();
        // Calling only() with no names empties the splash list, so no splash takes the screen
        // during the test.
        only(config, "rewarded_video", "toutiao", "gdt");
        only(config, "interstitial", "toutiao");
        only(config, "splash");
        start(config);

        // The first hasVideo starts a load and answers false. After 100 ms of looper time the load
        // has been reported and the answer is true.
        assertFalse(SDKAgent.hasVideo(video));
        idle(100);
        assertTrue(SDKAgent.hasVideo(video));
        SDKAgent.showVideo();
        idle(100);
        assertEquals(Arrays.asList("rewards", "close"), events);

        ADOnlineConfig interstitial = new ADOnlineConfig.Builder().build();
        assertFalse(SDKAgent.hasInterstitial(interstitial));
        idle(100);
        assertTrue(SDKAgent.hasInterstitial(interstitial));
        SDKAgent.showInterstitial();
        idle(100);
        assertTrue(logged("zy_toutiao inters onAdShow"));
        assertTrue(logged("zy_toutiao inters onAdClosed"));

        ADOnlineConfig fullScreen = new ADOnlineConfig.Builder().setAdCallback(() -> events.add("full close")).build();
        assertFalse(SDKAgent.hasFullScreenVideo(fullScreen));
        idle(100);
        assertTrue(SDKAgent.hasFullScreenVideo(fullScreen));
        SDKAgent.showFullScreenVideo();
        idle(100);
        assertTrue(logged("zy_toutiao fullScreenVideo onAdShow"));
        // The list still holds the video's events, so the full-screen close is appended as the
        // third entry.
        assertEquals(Arrays.asList("rewards", "close", "full close"), events);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void bannerSitsBottomCentredSizedInDpCappedAtScreenWidth() throws Exception {
        JsonObject config = config();
        only(config, "banner", "toutiao");
        only(config, "splash");
        Activity activity = start(config);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Under xhdpi the density is 2, so 1 dp is 2 px.
        int screen = activity.getResources().getDisplayMetrics().widthPixels;

        ADOnlineConfig wide = new ADOnlineConfig.Builder().setImageSize(600, 100).build();
        assertFalse(SDKAgent.hasBanner(wide));
        idle(100);
        assertTrue(SDKAgent.hasBanner(wide));
        SDKAgent.showBanner();
        // Child 0 is the game's own view and the banner is added as child 1. After closeBanner,
        // only one child is left.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, params.gravity);
        // 600 x 100 dp at density 2 is wider than the screen: scaled down to its width.
        assertEquals(screen, params.width);
        // The height keeps the aspect ratio: 100 dp is 200 px, scaled by screen / 1200, where 1200
        // px is the 600 dp width. For example, a 720 px screen gives 200 * 720 / 1200 = 120.
        assertEquals(200 * screen / 1200, params.height);
        SDKAgent.closeBanner();
        assertEquals(1, content.getChildCount());

        ADOnlineConfig narrow = new ADOnlineConfig.Builder().setImageSize(100, 50).setAdCallback(() -> events.add("close")).build();
        // There is no idle before this check: the banner that loaded for the wide config still
        // counts as ready.
        assertTrue(SDKAgent.hasBanner(narrow));
        SDKAgent.showBanner();
        params = (FrameLayout.LayoutParams) content.getChildAt(1).getLayoutParams();
        // 100 x 50 dp at density 2 is 200 x 100 px, which is narrower than the screen, so no
        // scaling applies.
        assertEquals(200, params.width);
        assertEquals(100, params.height);
        // The ad closes itself (toutiao's dislike).
        AdManager.getBanners().get(0).onAdClosed();
        // Only the narrow config has a callback, and the banner's own close both calls it and
        // removes the view.
        assertEquals(Arrays.asList("close"), events);
        assertEquals(1, content.getChildCount());
    }

    @Test
    public void failedLoadOrShowFallsThroughToNextModelOrCloses() throws Exception {
        JsonObject config = config();
        only(config, "rewarded_video", "bird", "lam");
        only(config, "interstitial", "bird", "lam");
        only(config, "splash", "gdt", "bird");
        // Sets the number field, which the SDK sorts models by, on the second kept splash entry.
        // Entries keep their order from the shipped list.
        config.getAsJsonObject("data").getAsJsonObject("ad").getAsJsonArray("splash").get(1).getAsJsonObject().addProperty("number", 3);
        // bird comes first everywhere, and its holder takes the bird SDK for initialised while the
        // SDK never was: it refuses every ad, though its models count as ready.
        set(BirdAdHolder.getInstance(), "isInit", true);
        set(SdkAgent.getInstance(application), "appKey", null);
        start(config);

        // The splash: bird's load fails, gdt's shows.
        waitFor(() -> logged("zy_gdt splash onAdShow"));
        // The splash tries bird first. Its failed load passes the splash on to gdt.
        assertTrue(logged("zy_bird splash onAdLoadFail,code:-1 msg:SDK not initialised"));

        assertTrue(SDKAgent.hasVideo(video));
        SDKAgent.showVideo();
        idle(100);
        assertTrue(logged("zy_bird video onAdShowFail,code:-1 msg:SDK not initialised"));
        // Bird's show failed, yet the rewards and close still arrived, so the show passed on to
        // lam.
        assertEquals(Arrays.asList("rewards", "close"), events);

        assertTrue(SDKAgent.hasInterstitial(new ADOnlineConfig.Builder().build()));
        SDKAgent.showInterstitial();
        idle(100);
        // The interstitial passes from bird to lam in the same way.
        assertTrue(logged("zy_lam inters onAdShow"));

        // Without the permissions the lam video is not ready: nothing is left after bird.
        shadowOf(application).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        events.clear();
        assertTrue(SDKAgent.hasVideo(video));
        SDKAgent.showVideo();
        idle(100);
        // Only close arrives, with no rewards: once bird fails and no ready model is left, the
        // show ends by closing.
        assertEquals(Arrays.asList("close"), events);
    }

    @Test
    public void toutiaoBannerAndInterstitialAreReadyWhenTheyReportTheirLoad() throws Exception {
        JsonObject config = config();
        only(config, "banner", "toutiao");
        only(config, "interstitial", "toutiao");
        only(config, "splash");
        Activity activity = start(config);
        List<Boolean> readyAtLoad = new ArrayList<>();
        // The explicit type argument lets asList hold a banner model and an interstitial model as
        // one List<ADBaseModel>.
        for (ADBaseModel model : Arrays.<ADBaseModel>asList(AdManager.getBanners().get(0), AdManager.getInterstitials().get(0))) {
            // A caller that would show the ad as soon as its load is reported.
            model.setAdListener((OnAdListener) Proxy.newProxyInstance(OnAdListener.class.getClassLoader(),
                    new Class<?>[]{OnAdListener.class}, (proxy, method, args) -> {
                        if (method.getName().equals("onAdLoad")) {
                            readyAtLoad.add(model.isReady());
                        }
                        return null;
                    }));
            model.loadAd(activity);
        }
        idle(100);
        // One true per model shows that both were ready by the time they reported their load.
        assertEquals(Arrays.asList(true, true), readyAtLoad);
    }

    /**
     * Does the same as startApp, but serves the given config instead of the shipped one.
     */
    private Activity start(JsonObject config) throws Exception {
        grantPermissions();
        serve(config);
        Activity activity = launch();
        waitFor(() -> logged("zy_init success"));
        return activity;
    }

    /** Keeps only the entries of those networks in the config's list of that format. */
    private static void only(JsonObject config, String format, String... names) {
        // Entries keep their order. An empty names list empties the format's list.
        JsonObject ad = config.getAsJsonObject("data").getAsJsonObject("ad");
        JsonArray kept = new JsonArray();
        for (JsonElement entry : ad.getAsJsonArray(format)) {
            if (Arrays.asList(names).contains(entry.getAsJsonObject().get("name").getAsString())) {
                kept.add(entry);
            }
        }
        ad.add(format, kept);
    }
}
