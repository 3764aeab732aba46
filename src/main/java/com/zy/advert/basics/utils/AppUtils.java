/*
 * Collects static helpers shared across the SDK. They cover class presence checks, ordering ad
 * units by priority, screen and version queries, number parsing, a cached WebView user agent, and
 * toasts posted to the main thread. Several helpers return a default (false or 0) instead of
 * throwing when a class is missing, a number is malformed or the package is not found.
 */
package com.zy.advert.basics.utils;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Toast;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.AdIdBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 通用工具
 */
public class AppUtils {

    private static String userAgent;

    /**
     * Catches Throwable, so linkage errors while loading the class also read as absent.
     * One-argument Class.forName also runs the class's static initializer.
     */
    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 按优先级(number)从高到低排序,返回新的列表
     */
    public static List<AdIdBean> sortMaxToMin(List<AdIdBean> ids) {
        // Copies first, so the caller's list keeps its order. A null list throws here.
        List<AdIdBean> sorted = new ArrayList<>(ids);
        Collections.sort(sorted, new Comparator<AdIdBean>() {
            @Override
            public int compare(AdIdBean o1, AdIdBean o2) {
                // The arguments are swapped to sort descending: numbers 1.5, 3 and 2 sort to 3, 2,
                // 1.5. Equal numbers keep their relative order because Collections.sort is stable.
                return Double.compare(o2.getNumber(), o1.getNumber());
            }
        });
        return sorted;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static boolean isLandScapeScreen(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidthPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static void removeParentView(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * 非数字返回0
     */
    public static int stringToInteger(String value) {
        try {
            // A null value throws inside the try and also returns 0. " 42 " parses to 42 after
            // trim, while "4.2" gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 非数字返回0
     */
    public static float stringToFloat(String value) {
        try {
            // Same fallback as above: "1.5" gives 1.5f, and "abc" or null gives 0.
            return Float.parseFloat(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getVersionCode(Context context) {
        try {
            // Reads the integer version code of this app's own package, and returns 0 if the
            // lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 启动时读取一次WebView的UserAgent
     */
    public static void initUserAgent(Application application) {
        try {
            // If this fails, userAgent stays null.
            userAgent = WebSettings.getDefaultUserAgent(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getUserAgent(Context context) {
        // Returns whatever initUserAgent stored, which is null before it runs or if it failed.
        return userAgent;
    }

    /**
     * 可在任意线程调用,在主线程显示
     */
    public static void showToast(final String message) {
        // If BaseAgent.onCreate has not yet recorded an application, the toast is silently
        // dropped.
        final Application application = BaseAgent.getApplication();
        if (application == null) {
            return;
        }
        // Posting to the main-looper handler lets a background thread show a toast, which needs a
        // thread with a looper.
        BaseAgent.HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(application, message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
