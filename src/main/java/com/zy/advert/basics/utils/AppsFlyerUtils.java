/*
 * Reports ad impressions, ad clicks and custom events to AppsFlyer once init has received a
 * non-empty key. init sets the flag that trackAdEvent checks, starts the SDK with a listener that
 * only logs attribution results, sets the customer user id to the AppsFlyer UID and passes the
 * Android ID. trackAdEvent sends "show" as a per-platform impression plus an all-platform
 * impression, and "click" as one all-platform click event. Each SDK call is wrapped so its
 * exceptions are printed, not thrown.
 */
package com.zy.advert.basics.utils;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;

import java.util.Map;

public class AppsFlyerUtils {


    /**
     * Set by init and read by trackAdEvent; it stays false until init gets a non-empty key, and ad
     * events are dropped while it is false.
     */
    private static boolean initialized = false;//是否已初始化

    /**
     * Builds the callback passed to the SDK in init; each callback only writes to the debug log,
     * and the map loops run only when debug logging is on.
     */
    private static AppsFlyerConversionListener createConversionListener() {
        return new AppsFlyerConversionListener() {
            @Override
            public void onInstallConversionFailure(String error) {
                LogUtils.d("pq_onInstallConversionFailure " + error);
            }

            @Override
            public void onInstallConversionDataLoaded(Map<String, String> conversionData) {
                if (LogUtils.isOpenDebug()) {
                    for (String key : conversionData.keySet()) {
                        LogUtils.d("pq_onInstallConversionDataLoaded key :" + key + " value:" + conversionData.get(key));
                    }
                }
            }

            @Override
            public void onAppOpenAttribution(Map<String, String> conversionData) {
                if (LogUtils.isOpenDebug()) {
                    for (String key : conversionData.keySet()) {
                        LogUtils.d("pq_onInstallConversionDataLoaded key :" + key + " value:" + conversionData.get(key));
                    }
                }
            }

            @Override
            public void onAttributionFailure(String error) {
                LogUtils.d("pq_onAttributionFailure " + error);
            }
        };
    }

    /**
     * 获取 Android ID
     *
     * @param context
     * @return
     */
    private static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 跟踪显示事件
     *
     * @param context
     * @param platform
     * @param adType
     */
    private static void trackAdShow(Context context, String platform, String adType) {
        // Interstitial is shortened to inter, so platform admob with adType interstitial gives
        // af_admob_inter_ad_imp, while adType banner gives af_admob_banner_ad_imp.
        String showEventName = "af_" + platform + "_" + ("interstitial".equals(adType) ? "inter" : adType) + "_ad_imp";
        // Every impression also sends the same name, af_all_all_ad_imp, so one event counts all
        // platforms and ad types together.
        String allShowEventName = "af"+"_"+"all"+"_"+"all"+"_"+"ad_imp";
        LogUtils.d("zy_fly show:" + showEventName);
        LogUtils.d("zy_fly all_click:" + allShowEventName);

        try {
            AppsFlyerLib.getInstance().trackEvent(context, showEventName, null);
            AppsFlyerLib.getInstance().trackEvent(context, allShowEventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param context
     * @param platform  渠道
     * @param adType    广告类型
     * @param eventType 事件类型，"show" 或 "click"
     */
    protected static void trackAdEvent(Context context, String platform, String adType, String eventType) {
        // Covers calls made before init and calls made after an init with an empty key.
        if(!initialized){
            return;
        }
        if (context == null || TextUtils.isEmpty(platform) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(eventType)) {
            LogUtils.d("zy_stats appFly platform:" + platform + " adType:" + adType + " eventType:" + eventType);
            return;
        }
        // Any eventType other than show or click is ignored; clicks carry no platform or ad type
        // in their name, only af_all_all_ad_click.
        if ("show".equals(eventType)) {
            trackAdShow(context, platform, adType);
        } else if ("click".equals(eventType)) {
            String allClickEventName = "af"+"_"+"all"+"_"+"all"+"_"+"ad_click";
            LogUtils.d("zy_fly click:" + allClickEventName);
            try {
                AppsFlyerLib.getInstance().trackEvent(context, allClickEventName, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 跟踪自定义事件
     *
     * @param context
     * @param eventName
     */
    public static void customAppsFlyEvent(Context context, String eventName) {
        // Sends the name exactly as given, with no prefix and no check of the init flag.
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            AppsFlyerLib.getInstance().trackEvent(context, eventName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param application
     */
    public static void init(Application application,String appKey) {
        try {
            if (TextUtils.isEmpty(appKey)) {
                initialized = false;
                return;
            }
            // The flag is set before the SDK calls below, so it stays true even if one of them
            // throws.
            initialized = true;
            AppsFlyerLib.getInstance().init(appKey, createConversionListener(), application.getApplicationContext());
            // The SDK's own install id is reused as the customer user id.
            String appsFlyerUID = AppsFlyerLib.getInstance().getAppsFlyerUID(application);
            AppsFlyerLib.getInstance().setCustomerUserId(appsFlyerUID);
            AppsFlyerLib.getInstance().setAndroidIdData(getAndroidId(application));
            LogUtils.d("zy_init appFlyKey:"+appKey +" appFlyId:"+appsFlyerUID);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
