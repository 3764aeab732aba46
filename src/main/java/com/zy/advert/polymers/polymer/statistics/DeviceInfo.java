/*
 * Takes a snapshot of device, app and network details at the moment an event is created, then
 * flattens it into the key/value map that DataAgent posts. The constructor reads everything once,
 * from several device utilities, the shared Constant settings, the IP lookup and the advertising
 * ID client. getPubInfo then copies those fields into a map under short wire keys such as "uid"
 * and "net_type".
 */
package com.zy.advert.polymers.polymer.statistics;

import android.content.Context;
import android.os.Build;

import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.polymers.polymer.AdvertisingIdClient;
import com.zy.advert.polymers.polymer.utils.DeviceUtil;
import com.zy.advert.polymers.polymer.utils.IpHandler;
import com.zy.advert.polymers.polymer.utils.LanguageUtil;
import com.zy.advert.polymers.self.DateUtils;
import com.zy.advert.polymers.ydt.utils.DeviceUtils;
import com.zy.advert.polymers.ydt.utils.NetWorkUtils;

import java.util.HashMap;
import java.util.Map;

public class DeviceInfo {
    private String token; // 事件名
    private String ip; // ip
    private long eventTime; // 当前时间（秒）
    private String eventDate; // 当前时间格式化字符串
    private String androidId; // 设备的Android_id
    private String sdkVersion; // 取值1.0.0
    private String appId; // 取值10006
    private String appVersion; // 应用版本
    private String appKey; // appKey
    private String appPackage; // app包名
    private String operator; // 运营商
    private String countryZipCode;
    private String countryCode;
    private int netType; // 网络类型，未联网时为0
    private String timeZone; // 时区
    private String osVersion; // 操作系统
    private String reg; // 地区
    private String language; // 语言
    private int screenDensity; // 屏幕密度dpi
    private String brand; // 品牌
    private int osType; // 1 Android
    private String terminalId; // 设备ID
    private String userAgent;
    private String googleAdId; //GoogleAd ID

    /**
     * Runs every lookup on the calling thread. When no IP is cached and this is not the main
     * thread, IpHandler fetches the IP inline, so the constructor waits on the network.
     */
    public DeviceInfo(Context context, String token) {
        this.token = token;
        ip = IpHandler.getInstance().getIp(context);
        // Seconds since the epoch, cut down by integer division, e.g. 1234999 ms becomes 1234.
        eventTime = System.currentTimeMillis() / 1000;
        eventDate = DateUtils.getCurDateStr(DateUtils.FORMAT_FULL);
        androidId = DeviceUtil.getAndroidId(context);
        sdkVersion = "1.0.0";
        appId = "10006";
        appVersion = DeviceUtil.getVersion(context);
        appKey = Constant.appKey;
        appPackage = AppUtils.getPackageName(context);
        operator = DeviceUtils.getSimOperatorByMnc(context);
        countryZipCode = DeviceUtil.getCountryZipCode(context);
        countryCode = DeviceUtil.getCountryCode(context);
        // With no connection, netType is set to NETWORK_NONE and the network status is never
        // queried.
        netType = NetWorkUtils.isNetworkConnected(context) ? NetWorkUtils.getNetWorkStatus(context) : NetWorkUtils.NETWORK_NONE;
        timeZone = DeviceUtil.getTimeZone();
        osVersion = "Android" + Build.VERSION.RELEASE;
        reg = Constant.reg;
        language = LanguageUtil.getLocalLanguage();
        screenDensity = DeviceUtils.getScreenDensityDpi();
        brand = DeviceUtils.getBrand();
        osType = 1;
        terminalId = DeviceUtil.getTerminalId(context);
        userAgent = AppUtils.getUserAgent(context);
        googleAdId = AdvertisingIdClient.getInstance().getGoogleAdId(context);
    }

    public Map<String, Object> getPubInfo(Map<String, Object> extInfo) {
        Map<String, Object> datas;
        // When extInfo is given it is filled in place and returned, so the caller's map gains all
        // device fields, and any caller key equal to one written below is overwritten.
        if (extInfo == null) {
            datas = new HashMap<>();
        } else {
            datas = extInfo;
        }
        datas.put("token", token);
        datas.put("event_time", eventTime);
        datas.put("event_date", eventDate);
        datas.put("android_id", androidId);
        datas.put("", sdkVersion);
        datas.put("", appId);
        datas.put("", appVersion);
        datas.put("appkey", appKey);
        datas.put("app_pkg", appPackage);
        datas.put("", ip);
        datas.put("operator", operator);
        datas.put("pcode", countryZipCode);
        datas.put("mcode", countryCode);
        datas.put("net_type", netType);
        datas.put("tzone", timeZone);
        datas.put("", osVersion);
        datas.put("reg", reg);
        datas.put("lang", language);
        // Sends the screen density in dpi, not the pixel dimensions, under the "resolution" key;
        // likewise the brand goes under "model".
        datas.put("resolution", screenDensity);
        datas.put("model", brand);
        datas.put("os_type", osType);
        datas.put("uid", terminalId);
        datas.put("user_agent", userAgent);
        datas.put("", googleAdId);
        return datas;
    }
}
