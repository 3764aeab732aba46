/*
 * Sends page and ad events to Umeng and, through the Activity overload, also to AppsFlyer. init
 * must run with a non-empty key; onResume and onPause then pair onPageStart with onPageEnd for one
 * page name. The ad event methods record each event under its event type with a one-entry map
 * whose key is the platform, suffixed with the ad media when there is one, and whose value is the
 * ad type.
 */
package com.zy.advert.basics.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;

import java.util.HashMap;
import java.util.Map;

public class UmUtil {

    /**
     * Returns null when there is no config, which the caller treats as no ad media.
     */
    private static String getAdMedia(ADOnlineConfig config) {
        String adMedia = null;
        if (config != null) adMedia = config.ad_media;
        return adMedia;
    }

    /**
     * Used as a guard: a missing class is logged in debug mode and makes the caller return without
     * doing anything.
     */
    private static boolean isClassAvailable(String fullyQualifiedName) {
        try {
            Class.forName(fullyQualifiedName);
            return true;
        } catch (ClassNotFoundException e) {
            if (LogUtils.isOpenDebug()) LogUtils.e("zy_ClassNotFoundException:" + fullyQualifiedName);
            return false;
        }
    }

    /**
     * 初始化统计
     *
     * @param context
     */
    public static void init(Context context, String umKey, int channel) {
        if (context == null || TextUtils.isEmpty(umKey)) return;
        if (!isClassAvailable("com.umeng.commonsdk.UMConfigure")) return;
        try {
            //是否输出日志
            UMConfigure.setLogEnabled(LogUtils.isOpenDebug());
            //在init前设置页面自动统计模式
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
            // The channel number is passed as text, so channel 0 becomes "0"; the push secret is
            // null.
            UMConfigure.init(context, umKey, channel + "", UMConfigure.DEVICE_TYPE_PHONE, null);
            // Once init is done the mode switches to LEGACY_MANUAL, which matches the manual
            // onPageStart and onPageEnd calls in onResume and onPause.
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * 保存统计页面信息
     *
     * @param context
     * @param pageName  页面名称
     */
    public static void onResume(Context context, String pageName) {
        if (context == null) {
            return;
        }
        if (!isClassAvailable("com.umeng.analytics.MobclickAgent")) return;
        try {
            // Must be matched by onPageEnd with the same page name in onPause.
            MobclickAgent.onPageStart(pageName);
            MobclickAgent.onResume(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 结束统计页面
     *
     * @param context
     * @param pageName
     */
    public static void onPause(Context context, String pageName) {
        if (context == null) {
            return;
        }
        if (!isClassAvailable("com.umeng.analytics.MobclickAgent")) return;
        try {
            MobclickAgent.onPageEnd(pageName);
            MobclickAgent.onPause(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 友盟 自定义广告事件统计
     *
     * @param context
     * @param platform  渠道
     * @param adType    广告类型
     * @param eventType 事件类型
     * @param config    在线配置，取其中的 ad_media
     */
    public static void customUmEvent(Context context, String platform, String adType, String eventType, ADOnlineConfig config) {
        // Read before the checks so it can appear in the debug log of rejected calls.
        String adMedia = getAdMedia(config);
        if (context == null || TextUtils.isEmpty(platform) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(eventType)) {
            if(LogUtils.isOpenDebug()) LogUtils.d("zy_stats platform:" + platform + " adType:" + adType + " eventType:" + eventType + " adMedia:" + adMedia);
            return;
        }
        if (!TextUtils.isEmpty(adMedia)) {
            // The ad media is appended in brackets, so platform admob with adMedia fb becomes
            // admob[fb].
            platform = platform + "[" + adMedia + "]";
        }
        if(LogUtils.isOpenDebug()) LogUtils.d("zy_stats start stats, [event_id(eventType):" + eventType + "], [key(platform):" + platform + "], [value(adType):" + adType);

        Map<String, String> map = new HashMap<>(1);
        map.put(platform, adType);
        // For eventType show and adType banner this records event show with the map {admob[fb]:
        // banner}.
        MobclickAgent.onEvent(context, eventType, map);
    }

    /**
     * Reports the same ad event to both AppsFlyer and Umeng, using the application context of the
     * given or current activity.
     */
    public static void customUmEvent(Activity activity, String platform, String adType, String eventType, String adMedia) {
        if (activity == null) {
            // A null activity falls back to the one BaseAgent reports as current; if that is also
            // null, nothing is reported.
            activity = BaseAgent.getCurrentActivity();
        }
        if (activity == null) {
            LogUtils.d("zy_customUmEvent fail,context is null");
            return;
        }
        AppsFlyerUtils.trackAdEvent(activity.getApplication(), platform, adType, eventType);
        // With an Application and a String adMedia this resolves to the Context overload below,
        // not the ADOnlineConfig one.
        customUmEvent(activity.getApplication(), platform, adType, eventType, adMedia);
    }

    /**
     * Same as the config overload, but takes the ad media directly.
     */
    public static void customUmEvent(Context context, String platform, String adType, String eventType, String adMedia) {
        if (context == null || TextUtils.isEmpty(platform) || TextUtils.isEmpty(adType) || TextUtils.isEmpty(eventType)) {
            if(LogUtils.isOpenDebug()) LogUtils.d("zy_stats um platform:" + platform + " adType:" + adType + " eventType:" + eventType + " adMedia:" + adMedia);
            return;
        }

        if (!TextUtils.isEmpty(adMedia)) {
            platform = platform + "[" + adMedia + "]";
        }
        if(LogUtils.isOpenDebug()) LogUtils.d("zy_stats Um, [event_id(eventType):" + eventType + "], [key(platform):" + platform + "], [value(adType):" + adType);

        Map<String, String> map = new HashMap<>(1);
        map.put(platform, adType);
        MobclickAgent.onEvent(context, eventType, map);

    }
}
