/*
 * Collects app analytics events and posts them to the statistics server through one shared
 * DataAgent. Only trackFbBid and appsMsgPush send anything; the other track and launch methods
 * have empty bodies and drop their arguments. Both senders go through sendEvent. It takes a
 * DeviceInfo snapshot of the device, merges the event's own fields into that map and hands the map
 * to HttpConnectionUtil for an asynchronous POST.
 */
package com.zy.advert.polymers.polymer.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.http.HttpConnectionUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计
 */
public class DataAgent extends BaseAgent {
    private static DataAgent instance;

    /**
     * Creates the instance lazily on the first call and returns the same one after that; the null
     * check runs without any lock.
     */
    public static DataAgent getInstance(){
        if(instance == null){
            instance = new DataAgent();
        }
        return instance;
    }

    /**
     * fb渠道追踪
     * */
    public void trackFbBid(Context context){
        // Passes null params, so DeviceInfo.getPubInfo builds a fresh map that holds only the
        // device fields under this fixed token.
        sendEvent(context, "facebook_bid", null);
    }

    /**
     * 启动运行统计（不上报）
     * */
    public void appLaunch(Context context){
    }

    /**
     * 消息推送事件
     * */
    public void appsMsgPush(Context context, String strAppPkg, int nEventType) {
        LogUtils.d("zy_appsMsgPush");
        Map<String, Object> params = new HashMap<>();
        // The app package becomes the event token, and the event type is the only extra field,
        // e.g. nEventType 2 is sent as etype=2.
        params.put("etype", nEventType);
        sendEvent(context, strAppPkg, params);
    }

    /**
     * 广告事件（不上报）
     */
    public void trackAdEvent(Context context,String etype,String adType,String adId,String adPrice,String platform,String number){
    }

    /**
     * 任务事件（不上报）
     */
    public void trackTaskEvent(Context context,String etype,String adType,String adId,String adPrice,String platform,String number){
    }

    /**
     * 自渲染事件（不上报）
     */
    public void trackSelfEvent(Context context,String etype,String adType,String adId,String adPrice,String platform,String number){
    }

    /**
     * 等级事件（不上报）
     */
    public void trackLevelEvent(String event_type,String value){
    }

    /**
     * 用户等级事件（不上报）
     */
    public void trackUserLevelEvent(String value){
    }

    /**
     * 发送统计数据
     * */
    private static void sendEvent(Context context, String token, Map<String, Object> params){
        // Events with no context or an empty token are dropped without any log, because DeviceInfo
        // needs the context to read device data.
        if(context == null || TextUtils.isEmpty(token)) {
            return;
        }
        DeviceInfo deviceInfo = new DeviceInfo(context, token);
        Map<String, Object> datas = deviceInfo.getPubInfo(params);
        // Returns at once, and the outcome is only logged, so callers never learn whether the
        // event arrived.
        HttpConnectionUtil.asyncConnect(ConstantUtil.statisticsUrl, datas, HttpConnectionUtil.HttpMethod.POST, null,
                new HttpConnectionUtil.HttpConnectionCallback() {
                    @Override
                    public void onComplete(String content, Object requestTag) {
                        if (LogUtils.isOpenDebug()) {
                            LogUtils.d("zy_track event success!");
                        }
                    }
                    @Override
                    public void onFault() {
                        LogUtils.d("zy_track event fail");
                    }
                });
    }
}
