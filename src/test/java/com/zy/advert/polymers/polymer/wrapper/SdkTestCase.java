/*
 * Serves as the base for the SDK tests and provides a fresh start for each one. freshProcess
 * resets the SDK's static flags, singletons and counters through reflection, installs a new
 * Manager, and swaps each factory's cached models for new instances. serve writes a config into a
 * temporary folder and starts ConfigServer on the port the app reads from config.properties.
 * launch builds AppActivity. startApp grants the permissions, serves the shipped config, launches
 * and waits for init success. waitFor steps the main looper while the SDK's background threads run
 * in real time. stopServer ends the server after each test.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.Manifest;
import android.app.Application;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.ConfigManager;
import com.zy.advert.polymers.polymer.factory.ADBannerFactory;
import com.zy.advert.polymers.polymer.factory.ADFullScreenVideoFactory;
import com.zy.advert.polymers.polymer.factory.ADIniterstitialFactory;
import com.zy.advert.polymers.polymer.factory.ADSplashFactory;
import com.zy.advert.polymers.polymer.factory.ADVideoFactory;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.PermissionHandler;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Map;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import configserver.ConfigServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as a user would: the config server stand-in on the port of assets/config.properties,
 * then AppActivity. The SDK keeps its state in statics, which outlive a test in Robolectric's sandbox,
 * so each test begins from a fresh process's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {

    /**
     * The key whose JSON file config() reads and serve() writes. The app's posts to the statistics
     * URL carry it too.
     */
    protected static final String APP_KEY = "demo_app_key";

    /**
     * The folder is the server's root and is deleted after each test, so a served config never
     * reaches a later test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected Application application;
    /**
     * Set by each launch(). Tests use it to drive the activity's later lifecycle steps.
     */
    protected ActivityController<AppActivity> controller;
    /**
     * Stays null until serve() runs, which is why stopServer checks it.
     */
    private ConfigServer server;

    @Before
    @SuppressWarnings("unchecked")
    public void freshProcess() throws Exception {
        application = RuntimeEnvironment.getApplication();
        // A device without Google Play services: the advertising id service can't be bound.
        shadowOf(application).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        // Clears the init, splash and start-time flags that the SDK's start reads and sets.
        ConstantUtil.initSuccess = false;
        ConstantUtil.initConfigIng = false;
        ConstantUtil.initPlatform = false;
        ConstantUtil.isShowSplash = false;
        ConstantUtil.isInitSplash = false;
        ConstantUtil.showCacheSplash = false;
        ConstantUtil.startAppTime = 0;
        Constant.gdprState = GDPRState.UNINT;
        Constant.showPermission = false;
        // Nulling these fields drops the cached singletons and preferences handles, so the next
        // use does not see the state of an earlier test.
        setStatic(ConfigManager.class, "instance", null);
        setStatic(ConfigManager.class, "gdprShowing", false);
        setStatic(Cache.class, "instance", null);
        setStatic(Cache.class, "editor", null);
        setStatic(Cache.class, "preferences", null);
        setStatic(SplashWrapper.class, "splashLayoutRef", null);
        setStatic(SplashWrapper.class, "contentGroupRef", null);
        // Clears the banner timestamp and the interstitial counters used for pacing.
        setStatic(AdCtlManager.class, "bannerLastTime", 0L);
        setStatic(AdCtlManager.class, "interstitialCount", 0);
        setStatic(AdCtlManager.class, "interstitialStartCount", 0);
        setStatic(PermissionHandler.class, "granted", false);
        setStatic(PermissionHandler.class, "callback", null);
        AdManager.clearAds();
        AdManager.clearSplashes();
        set(AdvertTool.getADTool(), "manager", new AdvertTool.Manager());
        // The factories hand out one model a network for the whole process, which keeps its listener
        // (and through it an earlier test's wrapper) and its loaded ad.
        for (Class<?> factory : new Class<?>[]{ADVideoFactory.class, ADIniterstitialFactory.class,
                ADBannerFactory.class, ADSplashFactory.class, ADFullScreenVideoFactory.class}) {
            // Every Map-typed field is read with get(null), which assumes the field is static.
            for (Field field : factory.getDeclaredFields()) {
                if (Map.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    for (Map.Entry<String, Object> model : ((Map<String, Object>) field.get(null)).entrySet()) {
                        // Keeps the network keys and replaces each model with a new object of the
                        // same class. This requires an accessible no-argument constructor, because
                        // setAccessible is not called on it.
                        model.setValue(model.getValue().getClass().getDeclaredConstructor().newInstance());
                    }
                }
            }
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    /** The shipped ad config of the app's key. */
    protected static JsonObject config() throws Exception {
        // The path is relative to the working directory the tests run in.
        byte[] json = Files.readAllBytes(new File("stubs/configserver/configs/" + APP_KEY + ".json").toPath());
        return JsonParser.parseString(new String(json, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Serves the config for the app's key, or nothing for it when null. */
    protected void serve(JsonObject config) throws Exception {
        if (config != null) {
            // The file is named after the app key. When config is null, the folder stays empty.
            Files.write(new File(folder.getRoot(), APP_KEY + ".json").toPath(), config.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The server serves the folder's files on the port the app is configured to call.
        server = new ConfigServer(configPort(), folder.getRoot());
    }

    protected static int configPort() throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream("src/main/assets/config.properties")) {
            properties.load(in);
        }
        return new URL(properties.getProperty("url")).getPort();
    }

    protected void grantPermissions() {
        shadowOf(application).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    protected AppActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the SDK's start code in
        // AppActivity has run when this returns.
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        return controller.get();
    }

    /** The start on a device with the permissions and the shipped config, until the SDK reports success. */
    protected AppActivity startApp() throws Exception {
        grantPermissions();
        serve(config());
        AppActivity activity = launch();
        waitFor(() -> logged("zy_init success"));
        return activity;
    }

    /** Lets the main looper run, its clock keeping pace with the background threads, until done. */
    protected void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is 10 seconds of real time, not looper time.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Each step advances the looper 10 ms and then sleeps 10 ms, so posted and delayed
            // tasks become due at about the pace the background threads work. The final check
            // after the loop fails with "timed out" only if the condition is still false.
            idle(10);
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    protected static void idle(long millis) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static boolean logged(String message) {
        // The message must match exactly. The tag is ignored.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    protected static void set(Object target, String name, Object value) throws Exception {
        // getDeclaredField only finds fields declared by the target's runtime class, not inherited
        // ones. It throws NoSuchFieldException otherwise.
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        // Passing null as the target works only for static fields.
        field.set(null, value);
    }
}
