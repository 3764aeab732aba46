/*
 * Static entry point that the host app calls to initialise the ad stack, ask whether each ad type
 * is available, show or close ads, and forward activity lifecycle and permission results. Every ad
 * operation goes through the wrapper objects held by AdvertTool's manager. Every availability
 * check except splash first requires a successful initialisation. Until then, such a check returns
 * false and may start initialisation in the background. initOnStartActivity stores the app key and
 * channel that this background path reads.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.utils.AppsFlyerUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.ConfigManager;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.bean.PropertiesBean;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.PermissionHandler;
import com.zy.advert.polymers.polymer.utils.ReadProperties;

public class SDKAgent {

    /**
     * 是否有视频可播放
     *
     * @return true有视频,false没有视频
     */
    public static boolean hasVideo(@NonNull ADOnlineConfig onlineConfig) {
        LogUtils.d("zy_start check hasVideo");
        if(!ensureInitialized()){
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        // The activity may be null; hasAd then returns false.
        return AdvertTool.getADTool().getManager().getRewardVideoWrapper().hasAd(activity, onlineConfig);

    }

    /**
     * 是否有插屏可展示
     *
     * @return true有,false没有
     */
    public static boolean hasInterstitial(@NonNull ADOnlineConfig onlineConfig) {
        LogUtils.d("zy_start check has inters");
        if (!ensureInitialized()) {
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        return AdvertTool.getADTool().getManager().getmIntersitialWrapper().hasAd(activity, onlineConfig);
    }

    /**
     * 是否有全屏视频可展示
     *
     * @return true有,false没有
     */
    public static boolean hasFullScreenVideo(@NonNull ADOnlineConfig onlineConfig) {
        LogUtils.d("zy_start check has inters");
        if (!ensureInitialized()) {
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        return AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().hasAd(activity, onlineConfig);
    }

    /**
     * 是否有banner可展示
     *
     * @return true有,false没有
     */
    public static boolean hasBanner(@NonNull ADOnlineConfig onlineConfig) {
        LogUtils.d("zy_start check has banner");
        if (!ensureInitialized()) {
            return false;
        }
        Activity activity = BaseAgent.getCurrentActivity();
        return AdvertTool.getADTool().getManager().getmBannerWrapper().hasAd(activity, onlineConfig);
    }

    /**
     * 是否有splash可展示
     *
     * @return true有,false没有
     */
    public static boolean hasSplash(@NonNull ADOnlineConfig onlineConfig) {
        // Unlike the other checks, this one does not require initialisation first.
        LogUtils.d("zy_start check has splash");
        Activity activity = BaseAgent.getCurrentActivity();
        boolean isHasSplash = AdvertTool.getADTool().getManager().getSplashWrapper().hasAd(activity, onlineConfig);
        // The cached splash is flagged for showing only when a splash is available and config
        // initialisation is not in progress. Any other result clears the flag.
        if (isHasSplash && !ConstantUtil.initConfigIng) {
            ConstantUtil.showCacheSplash = true;
        } else {
            ConstantUtil.showCacheSplash = false;
        }
        return isHasSplash;
    }

    /**
     * 手动控制显示视频广告
     */
    public static void showVideo() {
        // No availability check happens here. Rewards and close callbacks reach the caller only if
        // an earlier hasVideo returned true and stored its config.
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().showVideo();
    }

    /**
     * 手动控制显示插屏
     */
    public static void showInterstitial() {
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().showAd();
    }

    /**
     * 手动控制显示全屏视频
     */
    public static void showFullScreenVideo() {
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().showAd();
    }

    /**
     * 手动控制显示banner
     */
    public static void showBanner() {
        AdvertTool.getADTool().getManager().getmBannerWrapper().showAd();
    }

    /**
     * 手动控制关闭banner
     */
    public static void closeBanner() {
        AdvertTool.getADTool().getManager().getmBannerWrapper().closeAd();
    }
    /**
     * 手动控制显示splash
     */
    public static void showSplash() {
        AdvertTool.getADTool().getManager().getSplashWrapper().showAd();
    }

    /**
     * Returns true only when initialisation has already succeeded. Otherwise, if the application,
     * the app key and a non-zero channel are all known, it starts initialisation with a callback
     * that ignores the outcome. It still returns false for this call.
     */
    private static boolean ensureInitialized(){
        if(ConstantUtil.initSuccess){
            return true;
        }
        Application application = BaseAgent.getApplication();
        // A channel of 0 is treated as unset, and then no attempt is made.
        if(null != application && !TextUtils.isEmpty(Constant.appKey) && Constant.channel != 0){
            ConfigManager.getInstance().initAdvert(application, Constant.appKey,
                    Constant.channel, new InitCallBack() {
                                @Override
                                public void initSuccess() {
                                }

                                @Override
                                public void initFail(String msg) {
                                }
                            });
        }
        return false;
    }

    /**
     * 初始化sdk
     */
    public static void initOnApplication(Application application, String appKey, String channelName, int channelId, ServerType serverType, boolean openDebug){
        // Debug logging is switched on first, so the later initialisation steps are logged.
        if(openDebug){
            LogUtils.openDebug();
        }
        ConstantUtil.startAppTime = System.currentTimeMillis();
        // The test server type takes its config and statistics URLs from assets/config.properties.
        PropertiesBean properties = ReadProperties.load(application);
        // Only a non-empty URL overrides the test endpoints. The statistics endpoint is that base
        // with data/result appended directly, so the base needs its own trailing separator.
        if (properties != null && !TextUtils.isEmpty(properties.getUrl())) {
            ConstantUtil.testUrl = properties.getUrl();
            ConstantUtil.statisticsTestUrl = properties.getUrl() + "data/result";
        }
        //初始化sdk
        InitAdManager.getInstance().switchServerUrls(serverType);
        InitAdManager.getInstance().initSdk(application, appKey, channelName, channelId);
    }

    /**
     * 初始化sdk
     */
    public static void initOnStartActivity(Context context, String appKey, int channelId, InitCallBack callback){
        // The channel and key are written to both constant holders; ensureInitialized reads
        // Constant's copies.
        ConstantUtil.channel = channelId;
        Constant.channel = channelId;
        Constant.appKey = appKey;
        //重置sdk初始化
        ConstantUtil.isInitSplash = false;
        // Clearing initSuccess before initAdvert makes availability checks return false, and
        // possibly start another initialisation, until initSuccess is set again.
        ConstantUtil.initSuccess = false;
        ConstantUtil.appKey = appKey;
        ConstantUtil.initPlatform = false;
        Constant.startSplashTime = System.currentTimeMillis();
        ConfigManager.getInstance().initAdvert(context, appKey, channelId, callback);
    }

    /**
     * 上传到appsFly统计
     */
    public static void trackByAppsFly(Context context, String eventName) {
        AppsFlyerUtils.customAppsFlyEvent(context, eventName);
    }

    /**
     * 设置facebook测试者模式
     */
    public static void setFbTestDeviceId(String testDeviceId){
        Constant.facebookTestDeviceId = testDeviceId;
    }

    /**
     * 设置admob测试者模式
     */
    public static void setAdMobTestDeviceId(String testDeviceId){
        Constant.adMobTestDeviceId = testDeviceId;
    }

    /**
     * 框架初始化调用
     * @param activity 当前活动目录
     */
    public static void onCreate(Activity activity) {
        BaseAgent.onCreate(activity);
    }

    /**
     * 页面onResume时调用
     */
    public static void onResume(Context context,String pageCode) {
        // Forwarded to every ad wrapper, the init manager and analytics. For reward video, this
        // re-enables fallback to the next model after a show failure.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().onResume();
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().onResume();
        AdvertTool.getADTool().getManager().getmBannerWrapper().onResume();
        AdvertTool.getADTool().getManager().getSplashWrapper().onResume();
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().onResume();
        InitAdManager.getInstance().onResume();
        UmUtil.onResume(context, pageCode);
    }

    /**
     * 广告隐藏、离开一个页面的时候调用
     * onPause
     */
    public static void onPause(Context context,String pageCode) {
        // Pausing the reward-video wrapper stops its show-failure fallback until the next
        // onResume.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().onPause();
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().onPause();
        AdvertTool.getADTool().getManager().getmBannerWrapper().onPause();
        AdvertTool.getADTool().getManager().getSplashWrapper().onPause();
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().onPause();
        InitAdManager.getInstance().onPause();
        UmUtil.onPause(context,pageCode);
    }

    /**
     * 所有广告释放
     */
    public static void onDestroy() {
        // Releases each wrapper's current ad. The reward-video wrapper also drops its config, so
        // hasVideo must succeed again before rewards are delivered. The init manager and analytics
        // are not notified here.
        AdvertTool.getADTool().getManager().getmIntersitialWrapper().onDestroy();
        AdvertTool.getADTool().getManager().getRewardVideoWrapper().onDestroy();
        AdvertTool.getADTool().getManager().getmBannerWrapper().onDestroy();
        AdvertTool.getADTool().getManager().getSplashWrapper().onDestroy();
        AdvertTool.getADTool().getManager().getFullScreenVideoWrapper().onDestroy();
    }

    /**
     * 权限申请结果回调
     * @param requestCode 请求code码
     * @param permissions 权限
     * @param grantResults 授权
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the request code is passed on; the permission names and grant results are not
        // forwarded.
        PermissionHandler.onRequestPermissionsResult(requestCode);
    }

}
