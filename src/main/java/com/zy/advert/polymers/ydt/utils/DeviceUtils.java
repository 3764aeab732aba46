/*
 * Reads three device facts: the SIM operator code, the system display density in dpi and the build
 * brand.
 */
package com.zy.advert.polymers.ydt.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceUtils {

    /**
     * SIM卡运营商(MCC+MNC),没有时为null
     */
    public static String getSimOperatorByMnc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm.getSimOperator();
            // A null or empty operator, or any exception such as a missing telephony service,
            // gives null.
            return operator == null || operator.isEmpty() ? null : operator;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getScreenDensityDpi() {
        return Resources.getSystem().getDisplayMetrics().densityDpi;
    }

    public static String getBrand() {
        // Read straight from Build, with no lookup or failure path.
        return Build.BRAND;
    }
}
