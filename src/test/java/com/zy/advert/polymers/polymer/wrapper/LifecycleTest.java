/*
 * Checks that the app's pause, resume and destroy reach the current model of each ad format and
 * that pause and resume reach IronSource. The two shadow classes replace those lifecycle methods
 * and write each call into the shared static list. The test starts the app and plants one model of
 * each format into its wrapper through reflection. It then clears the list, drives the activity
 * controller and checks the list. It also counts Umeng's complaints about the "game" page in the
 * Robolectric log before and after a second onResume.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.zy.advert.basics.models.ADBaseModel;
import com.zy.advert.polymers.polymer.AdvertTool;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Lifecycle calls. The models' and the ironSource stand-in's lifecycle methods do nothing to see, so
 * here they are recorded. Its own sandbox also gives Umeng a page history of its own.
 */
@Config(shadows = {LifecycleTest.RecordingModel.class, LifecycleTest.RecordingIronSource.class},
        instrumentedPackages = {"com.zy.advert.basics.models", "com.ironsource.mediationsdk"})
public class LifecycleTest extends SdkTestCase {

    // Static, because the shadow methods have no reference to the test instance. IronSource calls
    // are stored as plain strings. Model calls are stored as two-element lists of [call, model],
    // so contains() matches them by list equality, which compares the model with equals.
    private static final List<Object> calls = new ArrayList<>();

    @Test
    public void resumePauseAndDestroyReachEveryCurrentModelIronSourceAndUmeng() throws Exception {
        AppActivity activity = startApp();
        AdvertTool.Manager manager = AdvertTool.getADTool().getManager();
        List<ADBaseModel> current = Arrays.asList(AdManager.getRewardVideos().get(0), AdManager.getInterstitials().get(0),
                AdManager.getBanners().get(0), AdManager.getSplashes().get(0), AdManager.getIntersVideos().get(0));
        // Each field is looked up on the wrapper class named here, not on the object's runtime
        // class. The full-screen video wrapper keeps its model in a field named currentAd rather
        // than currentModel.
        setField(RewardVideoWrapper.class, manager.getRewardVideoWrapper(), "currentModel", current.get(0));
        setField(InterstitialWrapper.class, manager.getmIntersitialWrapper(), "currentModel", current.get(1));
        setField(BannerWrapper.class, manager.getmBannerWrapper(), "currentModel", current.get(2));
        setField(SplashWrapper.class, manager.getSplashWrapper(), "currentModel", current.get(3));
        setField(FullScreenVideoWrapper.class, manager.getFullScreenVideoWrapper(), "currentAd", current.get(4));
        // Calls recorded during startApp are dropped, so the assertions below only see what the
        // following controller steps produce.
        calls.clear();

        controller.pause().resume();
        // Umeng finds fault with a page started twice or ended unstarted: none so far, one now.
        assertEquals(0, umengComplaintsAbout("game"));
        SDKAgent.onResume(activity, "game");
        assertTrue(umengComplaintsAbout("game") > 0);
        // Android requires pause before stop and stop before destroy. The destroy step is what
        // produces the onDestroy entries checked below.
        controller.pause().stop().destroy();

        assertTrue(calls.containsAll(Arrays.asList("IronSource.onPause", "IronSource.onResume")));
        for (ADBaseModel model : current) {
            for (String call : new String[]{"onPause", "onResume", "onDestroy"}) {
                // The message names the call and the model's class, so a failure shows which
                // format missed which call.
                assertTrue(call + " " + model.getClass().getSimpleName(), calls.contains(Arrays.asList(call, model)));
            }
        }
    }

    // Counts log items tagged UMLog whose message contains the page name anywhere, and returns 0
    // when there are none.
    private static int umengComplaintsAbout(String page) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if ("UMLog".equals(item.tag) && item.msg.contains(page)) {
                count++;
            }
        }
        return count;
    }

    // Unlike the base class's set(), this finds the field on the class passed in, so the field can
    // be declared on a type other than the wrapper's runtime class.
    private static void setField(Class<?> type, Object wrapper, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(wrapper, value);
    }

    // Because these methods are shadowed, ADBaseModel's own onResume, onPause and onDestroy bodies
    // do not run. @RealObject supplies the instance being called, so each entry records which
    // model was called.
    @Implements(ADBaseModel.class)
    public static class RecordingModel {
        @RealObject
        private ADBaseModel model;

        @Implementation
        protected void onResume() {
            calls.add(Arrays.asList("onResume", model));
        }

        @Implementation
        protected void onPause() {
            calls.add(Arrays.asList("onPause", model));
        }

        @Implementation
        protected void onDestroy() {
            calls.add(Arrays.asList("onDestroy", model));
        }
    }

    // Only the static onResume and onPause are replaced. The Activity argument is ignored.
    @Implements(IronSource.class)
    public static class RecordingIronSource {
        @Implementation
        protected static void onResume(Activity activity) {
            calls.add("IronSource.onResume");
        }

        @Implementation
        protected static void onPause(Activity activity) {
            calls.add("IronSource.onPause");
        }
    }
}
