/*
 * Collects device and locale facts, each read fresh on every call. Every method except getTimeZone
 * catches failures such as a missing permission or service, and then falls back. Most return null,
 * getCountryCode falls back to the system locale, and getTerminalId falls back to the Android ID.
 */
package com.zy.advert.polymers.polymer.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息:取不到或无权限时返回null
 */
public class DeviceUtil {

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Any failure, such as a missing phone permission or telephony service, gives null.
            return tm.getDeviceId();
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            // A missing Wi-Fi service or missing connection info throws, which gives null.
            return wifi.getConnectionInfo().getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 应用版本名
     */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 设备所在国家:SIM卡国家,没有SIM卡时取系统地区
     */
    public static String getCountryCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // An empty SIM country falls through to the locale instead of being returned.
            String country = tm.getSimCountryIso();
            if (!TextUtils.isEmpty(country)) {
                return country;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String country = Locale.getDefault().getCountry();
        // An empty locale country also becomes null.
        return TextUtils.isEmpty(country) ? null : country;
    }

    /**
     * 移动网络的国家码(MCC)
     */
    public static String getCountryZipCode(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getNetworkOperator();
            // A null operator, or one shorter than three characters, gives null; otherwise the
            // first three characters are returned.
            return operator != null && operator.length() >= 3 ? operator.substring(0, 3) : null;
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getTimeZone() {
        // Not wrapped in a try; returns the default zone's ID.
        return TimeZone.getDefault().getID();
    }

    /**
     * 设备ID,没有时用Android_id
     */
    public static String getTerminalId(Context context) {
        String deviceId = getDeviceId(context);
        // A null or empty device ID falls back to the Android ID, which may itself be null.
        return TextUtils.isEmpty(deviceId) ? getAndroidId(context) : deviceId;
    }

    /**
     * 本机IPv4地址
     */
    public static String getIPAddress(Context context) {
        try {
            // Interfaces and their addresses are scanned in enumeration order, and the first
            // non-loopback IPv4 address wins. IPv6 addresses are skipped, and if none is found the
            // result is null.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
