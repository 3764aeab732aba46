/*
 * Performs HTTP GET or form-encoded POST requests with Apache HttpClient and hands the response
 * body to a callback. asyncConnect runs syncConnect on a new thread. syncConnect builds the
 * request through buildRequest, executes it with a fresh client that has 30-second connection and
 * read timeouts, and reports either onComplete with the body text or onFault. Each call creates
 * its own client and shuts down its connection manager at the end, so no connection state is
 * shared between calls.
 */
package com.zy.advert.polymers.polymer.utils.http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 联网工具类
 *
 */

public class HttpConnectionUtil {

    /**
     * Both timeouts are in milliseconds, as HttpConnectionParams expects, so 30000 means 30
     * seconds.
     */
    public static final int CONN_TIMEOUT = 30000;
    public static final int READ_TIMEOUT = 30000;

    public enum HttpMethod {
        GET,POST
    }

    public interface HttpConnectionCallback {
        void onComplete(String content,Object requestTag);
        void onFault();
    }

    /**
     * Starts a new, unpooled thread for each call. The callback therefore runs on that worker
     * thread, not on the caller's thread, and UI work inside it must be posted back.
     */
    public static void asyncConnect(final String url, final Map<String, Object> map, final HttpMethod method,
                                    final Object requestTag, final HttpConnectionCallback callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                syncConnect(url, map, method, requestTag, callback);
            }
        };
        new Thread(task).start();
    }

    /**
     * Blocks until the response is read or fails. Exactly one of onComplete or onFault is called
     * when the request ends normally or with an IOException, and cleanup in finally runs in every
     * case.
     */
    public static void syncConnect(String url, Map<String, Object> map, HttpMethod method,Object requestTag, HttpConnectionCallback callback) {
        BufferedReader reader = null;
        HttpClient httpClient = null;
        try {
            // init the Connection params
            HttpParams params = new BasicHttpParams();
            HttpConnectionParams.setConnectionTimeout(params, CONN_TIMEOUT);
            HttpConnectionParams.setSoTimeout(params, READ_TIMEOUT);
            // create  tools HttpClient
            httpClient = new DefaultHttpClient(params);
            HttpResponse httpResponse =  httpClient.execute(buildRequest(url, map, method));
            // Only status 200 counts as success. Any other code, including other 2xx codes such as
            // 204, goes to onFault without reading the body.
            if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获取相应的entity ,
                reader = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine strips line terminators and the reader uses the platform default
                // charset. A body of "a\nb" is therefore delivered as "ab".
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                callback.onComplete(sb.toString(),requestTag);
            } else {
                callback.onFault();
            }
        } catch (IOException e) {
            e.printStackTrace();
            callback.onFault();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (httpClient != null) {
                // Shutting down the connection manager releases the sockets of this one-off
                // client. This also runs when a runtime exception escapes from buildRequest or
                // execute.
                httpClient.getConnectionManager().shutdown();
            }
        }
    }

    /**
     * POST sends every map entry as a UTF-8 form body. GET requests only the url as given, and the
     * map is not used.
     */
    private static HttpUriRequest buildRequest(String url, Map<String, Object> map, HttpMethod method) {
        if(method.equals(HttpMethod.POST)) {
            List<NameValuePair> params = new ArrayList<>();
            try {
                if(map != null && map.size()>0){
                    for (String key : map.keySet()) {
                        // String.valueOf turns a null map value into the text "null". A value of 5
                        // becomes "5".
                        String value = String.valueOf(map.get(key));
                        NameValuePair pair = new BasicNameValuePair(key,value);
                        params.add(pair);
                    }
                }
                // Pairs are encoded in the map's iteration order. For example, {"a":"x y"} becomes
                // the body a=x+y.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params, "UTF-8");
                entity.setContentType("application/x-www-form-urlencoded");
                HttpPost httppost = new HttpPost(url);
                httppost.setEntity(entity);
                return httppost;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                // This is not an IOException, so syncConnect's catch does not take it. It
                // propagates to the caller without a callback.
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return new HttpGet(url);
    }
}
