/*
 * Finds the device's public IP address and caches it in Constant.ip for event reporting. getIp
 * calls initIp only while no IP is cached. On a worker thread, initIp fetches the IP inline. On
 * the main thread, it hands the fetch to a new background thread so the UI thread never waits on
 * the network. requestIpFromUrl tries the lookup endpoints in order, moves to the next one on any
 * failure, and falls back to the device's own address once the list runs out.
 */
package com.zy.advert.polymers.polymer.utils;

import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class IpHandler {
    private static String[] ipUrls = new String[]{"", "",
            ""};
    private static final IpHandler instance = new IpHandler();
    private Thread thread;

    public static IpHandler getInstance() {
        return instance;
    }

    private IpHandler() {
    }

    /**
     * 获取IP
     */
    public String getIp(final Context context) {
        // Starts the lookup at index 1, not 0. On the main thread the lookup runs in the
        // background, so this call can still return the empty cached value.
        if (TextUtils.isEmpty(Constant.ip)) {
            initIp(context, 1);
        }
        return Constant.ip;
    }

    public void initIp(final Context c, final int ipIndex) {
        // No lookup happens at all once Constant.adId holds a value.
        if (!TextUtils.isEmpty(Constant.adId)) {
            return;
        }
        final Context context;
        if (c != null) {
            context = c;
        } else {
            context = BaseAgent.getApplication();
            if (context == null) {
                return;
            }
        }

        // The class lock makes concurrent callers wait their turn here, but a background thread,
        // once started, runs outside the lock.
        synchronized (IpHandler.class) {
            if (AppUtils.isMainThread()) {
                startIpThread(context, ipIndex);
            } else {
                Constant.ip = requestIpFromUrl(context, ipIndex);
            }

        }
    }

    private void startIpThread(final Context context, final int ipIndex) {
        if (thread != null) {
            thread = null;
        }
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Constant.ip = requestIpFromUrl(context, ipIndex);
                thread = null;
            }
        });
        try {
            thread.start();
        } catch (IllegalThreadStateException e) {
            e.printStackTrace();
        }
    }

    private static String requestIpFromUrl(Context context, int index) {
        // Each failure falls through to the next index: a non-200 code, an exception, or a body
        // with no braces for index 0 or 1. For example, a failed request at 1 tries 2, then 3
        // equals the array length, so the local address is returned.
        if (index < ipUrls.length) {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(ipUrls[index]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");//使用get请求
                connection.setReadTimeout(5000);
                connection.setConnectTimeout(5000);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                int code = connection.getResponseCode();
                if (code == HttpURLConnection.HTTP_OK) {
                    InputStream is = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                    StringBuilder sb = new StringBuilder();
                    String str = null;
                    while ((str = reader.readLine()) != null) {
                        sb.append(str);
                    }
                    reader.close();
                    connection.disconnect();
                    if (index == 0 || index == 1) {
                        // Keeps only the text from the first "{" to the first "}", so JSON wrapped
                        // in other text still parses, but nested objects are cut short. This
                        // branch also writes the region name into Constant.reg as a side effect.
                        String result = sb.substring(sb.indexOf("{"), sb.indexOf("}") + 1);
                        JSONObject json = new JSONObject(result);
                        String res = json.getString("");
                        Constant.reg = json.getString("cname");
                        return res;
                    } else if (index == 2) {
                        JSONObject json = new JSONObject(sb.toString());
                        return json.getString("");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            return requestIpFromUrl(context, index + 1);
        }
        return DeviceUtil.getIPAddress(context);
    }
}
