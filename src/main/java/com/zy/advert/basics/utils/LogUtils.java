/*
 * Forwards messages to the Android log under the tag logger, but only after openDebug has turned
 * the shared switch on.
 */
package com.zy.advert.basics.utils;

import android.util.Log;

/**
 *  日志打印
 */
public class LogUtils {
    /**
     * Off by default; openDebug sets it and nothing here turns it off again.
     */
    private static boolean debugEnabled = false;

    public static void d(String text) {
        if (debugEnabled) {
            // The empty-string prefix turns a null message into the text null.
            Log.d("logger", "" + text);
        }
    }

    public static void e(String text) {
        if (debugEnabled) {
            Log.e("logger", "" + text);
        }
    }

    public static void i(String text) {
        if (debugEnabled) {
            Log.i("logger", "" + text);
        }
    }

    public static void v(String text) {
        if (debugEnabled) {
            // v writes at debug level, not verbose.
            Log.d("logger", "" + text);
        }
    }

    public static void w(String text) {
        if (debugEnabled) {
            Log.w("logger", "" + text);
        }
    }

    public static void openDebug() {
        debugEnabled = true;
    }

    public static boolean isOpenDebug() {
        return debugEnabled;
    }

}
