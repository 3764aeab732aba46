/*
 * Fetches the ad SDK's remote configuration and, when the answer puts the user under GDPR, shows a
 * consent dialog before ad networks start. initAdvert asks for runtime permissions, arms a
 * 3-second timeout, and posts device details from a worker thread. The HTTP callback (onComplete
 * or onFault) parses either the fresh answer or the copy cached under "lastConfig". A code "200"
 * config is stored and applied. The outcome goes to the InitCallBack through shared static flags
 * in ConstantUtil and Constant, which the timeout check also reads.
 */
package com.zy.advert.polymers.polymer;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.view.OrientationEventListener;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Cache;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.GDPRState;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.gdpr.GdprDialog;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.DeviceUtil;
import com.zy.advert.polymers.polymer.utils.IpHandler;
import com.zy.advert.polymers.polymer.utils.PermissionHandler;
import com.zy.advert.polymers.polymer.utils.http.HttpConnectionUtil;
import com.zy.advert.polymers.polymer.utils.http.NetWorkUtils;
import com.zy.advert.polymers.polymer.wrapper.InitAdManager;

import java.util.HashMap;
import java.util.Map;

public class ConfigManager implements HttpConnectionUtil.HttpConnectionCallback {

    /**
     * Lazily created singleton, so every caller shares one callback, dialog and orientation
     * listener.
     */
    private static ConfigManager instance = null;
    /**
     * Worker that sends the request; it clears itself when done, and the HTTP callbacks clear it
     * too.
     */
    private Thread configThread;
    /**
     * Set only when a parsed config carries code "200"; until then getConfigBean returns null.
     */
    private ConfigBean configBean;
    //GDPR弹框是否正在展示
    private static boolean gdprShowing = false;
    /**
     * Replaced on each requestConfig, so only the latest caller is notified.
     */
    private InitCallBack initCallBack;
    /**
     * Reset to 0 before each request; any other value makes onComplete ignore the fresh body and
     * replay the cached one.
     */
    private int operatorCode = 0;
    /**
     * The dialog on screen, rebuilt on rotation and cleared once the user makes a choice.
     */
    private GdprDialog gdprDialog;
    /**
     * Rotation watcher that lives only while the consent dialog is open.
     */
    private OrientationEventListener orientationListener = null;

    /**
     * Creates the instance at most once, with a null check inside a lock on the class.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化广告SDK，拉各平台配置
     *
     * @param appKey 媒体应用的key
     */
    public void initAdvert(Context context, String appKey, int channel, InitCallBack initCallBack) {
        //防止重复拉配置
        if (ConstantUtil.initConfigIng) {
            return;
        }
        // The flag stays set until onComplete or onFault clears it, so calls made in between are
        // dropped.
        ConstantUtil.initConfigIng = true;
        ConstantUtil.initSuccess = false;
        // Runs first on the calling thread, while the network request happens in the background.
        requestPermission();
        requestConfig(context, appKey, channel, initCallBack);
    }

    private void requestConfig(Context context, final String appKey, final int channel, final InitCallBack initCallBack) {
        // The timeout is armed before the thread starts, so it counts from the moment the request
        // begins.
        scheduleTimeout();
        this.initCallBack = initCallBack;
        operatorCode = 0;
        // Posts to the configured base URL plus "api/config"; the base is expected to end with a
        // slash.
        final StringBuilder url = new StringBuilder(ConstantUtil.configUrl).append("api/config");
        configThread = new Thread(new Runnable() {
            @Override
            public void run() {
                String ip = IpHandler.getInstance().getIp(context);
                // With no context, the current activity's application is used instead; if there is
                // no activity either, no request is sent.
                if (context == null) {
                    Activity currentActivity = BaseAgent.getCurrentActivity();
                    if (currentActivity != null) {
                        postConfigRequest(currentActivity.getApplication(), appKey, channel, url, ip);
                    }
                } else {
                    postConfigRequest(context, appKey, channel, url, ip);
                }
                configThread = null;
            }
        });
        try {
            configThread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST form: "source" is always 1, and "network" is 0 on Wi-Fi and 1 otherwise. The
     * answer comes back to this object through onComplete or onFault.
     */
    private void postConfigRequest(Context context, String appKey, int channel, StringBuilder url, String ip) {
        Map<String, Object> maps = new HashMap<>();
        maps.put("appKey", appKey);
        maps.put("ipAddress", ip);
        maps.put("source", 1);
        maps.put("network", NetWorkUtils.isWifiConnect(context) ? 0 : 1);
        maps.put("model", Build.MODEL);
        maps.put("operatorOs", "android" + Build.VERSION.RELEASE);
        String deviceId = DeviceUtil.getDeviceId(context);
        // The device id is also stored globally as the user id, before the request is sent.
        Constant.USER_ID = deviceId;
        maps.put("imei", deviceId);
        maps.put("mac", DeviceUtil.getLocalMacAddress(context));
        //应用版本号
        maps.put("version", DeviceUtil.getVersion(context));
        maps.put("channel", channel);
        if (LogUtils.isOpenDebug())
            LogUtils.d("zy_start to get config:" + url.toString() + " deviceId:" + deviceId);
        HttpConnectionUtil.asyncConnect(url.toString(), maps, HttpConnectionUtil.HttpMethod.POST, null, this);
    }

    @Override
    public void onComplete(String content, Object requestTag) {
        if (configThread != null) {
            configThread = null;
        }
        ConstantUtil.initConfigIng = false;
        //operatorCode不为0时走本地缓存的旧配置
        if (operatorCode != 0) {
            LogUtils.d("zy_completed,operator:" + operatorCode);
            useLastConfig();
            return;
        }
        LogUtils.d("zy_load config success, update config by new data");
        // Set before parsing, but parseConfig clears it again on a parse error or a code other
        // than "200".
        ConstantUtil.initSuccess = true;
        // This runs on the HTTP callback thread, which needs its own Looper for what parseConfig
        // sets up. Looper.prepare throws if the thread already has one; the looper quits once what
        // parseConfig queued on it has run, so loop() returns and the thread ends.
        Looper.prepare();
        parseConfig(content);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }

    @Override
    public void onFault() {
        if (configThread != null) {
            configThread = null;
        }
        LogUtils.d("zy_onFault,operator:" + operatorCode);
        ConstantUtil.initConfigIng = false;
        useLastConfig();
    }

    /**
     * Outside GDPR scope, ad networks start at once. Inside it, they start only after the dialog
     * is dismissed with a choice.
     */
    private void applyConfig(ConfigBean configBean) {
        boolean isEu = isBelongGdpr(configBean);
        if (!isEu) {
            InitAdManager.getInstance().initOnLoadConfigLater(BaseAgent.getCurrentActivity());
            return;
        }
        // Dialogs must be shown on the main thread, while this runs on the HTTP callback thread.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Activity activity = BaseAgent.getCurrentActivity();
                if (activity == null) return;
                // Set before the dialog shows, so the timeout check in scheduleTimeout won't
                // report a failure while the user reads it.
                gdprShowing = true;
                showGdprDialog(activity);
                //监听屏幕转向
                listenOrientation(activity);
            }
        });
    }

    /**
     * Any previous dialog is dismissed first, so a rotation rebuilds the dialog in the layout that
     * fits the new screen.
     */
    private void showGdprDialog(final Activity activity) {
        if (gdprDialog != null) {
            try {
                gdprDialog.dismiss();
                gdprDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        gdprDialog = new GdprDialog(activity);
        gdprDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // A rebuild dismisses the old dialog while the state is still UNINT, so nothing
                // happens then. Only a dismissal after Agree or Disagree stops the listener and
                // starts the ad networks.
                if (!GDPRState.UNINT.equals(Constant.gdprState)) {
                    gdprShowing = false;
                    if (orientationListener != null) {
                        orientationListener.disable();
                        orientationListener = null;
                    }
                    InitAdManager.getInstance().initOnLoadConfigLater(activity);
                    notifyFail("out time to show splash!");
                    if (gdprDialog != null) {
                        gdprDialog = null;
                    }
                }
            }
        });
        try {
            gdprDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Orientation changes don't recreate the dialog by themselves, so this sensor listener
     * compares the dialog's layout with the screen's.
     */
    private void listenOrientation(final Activity activity) {
        //监听屏幕转向
        if (orientationListener != null) {
            orientationListener.disable();
            orientationListener = null;
        }
        orientationListener = new OrientationEventListener(activity.getApplication(), SensorManager.SENSOR_DELAY_NORMAL) {
            @Override
            public void onOrientationChanged(int orientation) {
                boolean shownLandscape = false;
                if (gdprDialog != null) {
                    shownLandscape = gdprDialog.isLandscape();
                }
                boolean landScapeScreen = AppUtils.isLandScapeScreen(activity);
                // The dialog is rebuilt only on a mismatch. For example, a portrait dialog
                // (shownLandscape false) on a screen that is now landscape gets rebuilt.
                if (shownLandscape && !landScapeScreen || !shownLandscape && landScapeScreen) {
                    showGdprDialog(activity);
                }
            }
        };
        // On devices without an orientation sensor, the dialog keeps its first layout.
        if (orientationListener.canDetectOrientation()){
            orientationListener.enable();
        }
    }


    /**
     * Returns true only if consent is still undecided and the config's ad_ip.eu equals 1. A
     * missing data or ad_ip counts as not in scope.
     */
    private boolean isBelongGdpr(ConfigBean configBean) {
        if (!Constant.gdprState.equals(GDPRState.UNINT)) return false;
        ConfigBean.DataBean data = configBean.getData();
        if (data == null) return false;
        ConfigBean.DataBean.AdIp adIp = data.getAd_ip();
        if (adIp == null) return false;
        int eu = adIp.getEu();
        LogUtils.d("zy_belong gdpr:" + eu);
        return eu == 1;
    }

    private void parseConfig(String data) {
        ConfigBean config;
        try {
            config = new Gson().fromJson(data, ConfigBean.class);
        } catch (JsonSyntaxException e) {
            // A body that is not a config, such as an error page, fails the init and is not cached.
            e.printStackTrace();
            ConstantUtil.initSuccess = false;
            notifyFail("");
            return;
        }
        // Gson gives null for an empty body; this path returns without notifying the callback.
        if (config == null) {
            return;
        }
        // The answer is cached once it parses, whatever its code, so a later fault can replay it
        // through useLastConfig.
        Cache.getInstance(BaseAgent.getCurrentActivity()).put("lastConfig", data);
        final String code = config.getCode();

        // Only code "200" is applied; any other code is passed as the failure message.
        if ("200".equals(code)) {
            ConstantUtil.initSuccess = true;
            setConfigBean(config);
            applyConfig(config);
            // Success is reported right after applyConfig queues the dialog, so it comes before
            // the user has answered.
            notifySuccess();
        } else {
            LogUtils.d("zy_onFault,config fail,code:" + code);
            ConstantUtil.initSuccess = false;
            notifyFail(code);
        }
    }

    /**
     * Skipped when no activity is current. Closing the permission dialog fails the init unless the
     * splash is already showing.
     */
    private void requestPermission() {
        Activity currentActivity = BaseAgent.getCurrentActivity();
        if (currentActivity == null) return;
        PermissionHandler.requestPermission(currentActivity, new OnAdCallback() {
            @Override
            public void onClose() {
                if (!ConstantUtil.isShowSplash) {
                    notifyFail("close permission dialog");
                }
            }
        });
    }

    /**
     * This replays the response stored by parseConfig under "lastConfig", with the same Looper rule
     * as onComplete.
     */
    private void useLastConfig() {
        String lastConfig = Cache.getInstance(BaseAgent.getCurrentActivity()).get("lastConfig");
        //本地为空，通知失败
        if (TextUtils.isEmpty(lastConfig)) {
            ConstantUtil.initSuccess = false;
            notifyFail("");
            LogUtils.d("zy_last config is null");
            return;
        }
        //本地不为空，使用本地配置
        LogUtils.d("zy_use last config init");
        // Marked successful before parsing; a cached body with a code other than "200" clears the
        // flag again inside parseConfig.
        ConstantUtil.initSuccess = true;
        Looper.prepare();
        parseConfig(lastConfig);
        Looper.myLooper().quitSafely();
        Looper.loop();
    }

    public ConfigBean getConfigBean() {
        return configBean;
    }

    private void setConfigBean(ConfigBean config) {
        this.configBean = config;
    }

    private void notifySuccess() {
        if (initCallBack != null) {
            initCallBack.initSuccess();
        }
    }

    /**
     * Does nothing if no callback was given.
     */
    private void notifyFail(String msg) {
        if (initCallBack != null) {
            initCallBack.initFail(msg);
        }
    }

    /**
     * After 3000 ms, the outcome depends only on the flags: it fails unless the splash, the
     * permission dialog or the GDPR dialog is showing. initSuccess only changes the log line. For
     * example, initSuccess true, no splash and no dialog still leads to notifyFail.
     */
    private void scheduleTimeout() {
        final long startTime = System.currentTimeMillis();
        BaseAgent.HANDLER.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LogUtils.isOpenDebug())
                    LogUtils.d("zy_check out time,intervalTime:" + (int) ((System.currentTimeMillis() - startTime) / 1000) +
                            " initState:" + ConstantUtil.initSuccess + " showSplash:" + ConstantUtil.isShowSplash);

                //判断正常流程或者正在展示
                if (!ConstantUtil.initSuccess || !ConstantUtil.isShowSplash) {
                    if (ConstantUtil.isShowSplash) {
                        LogUtils.d("zy_showing splash ad");
                        return;
                    } else if (Constant.showPermission) {//运行时权限不结束
                        LogUtils.d("zy_showing permission dialog");
                        return;
                    } else if (gdprShowing) { //GDPR界面不结束
                        LogUtils.d("zy_showing GDPR dialog");
                        return;
                    }
                    notifyFail("out time to show splash!");
                }
            }
        }, 3000);
    }
}
