/*
 * Stand-in for the com.request library's RequestClient, not the real library: fetches a URL with
 * HttpURLConnection on a background thread and hands the body and status to the callback there.
 */
package com.request;

import android.content.Context;

import com.request.callback.RequestCallback;
import com.request.callback.RequestStatus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RequestClient {

    public RequestClient(Context context) {
    }

    /**
     * Only String bodies are supported: type is String.class. A 2xx answer is SUCCESS with its
     * body; anything else, or an IOException, is FAILURE with null data.
     */
    public <T> void request(final String url, final Class<T> type, final RequestCallback<T> callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                RequestStatus status = RequestStatus.FAILURE;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    int code = connection.getResponseCode();
                    if (code >= 200 && code < 300) {
                        body = read(connection.getInputStream());
                        status = RequestStatus.SUCCESS;
                    }
                    connection.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                callback.callback(url, type.cast(body), status);
            }
        }).start();
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toString("UTF-8");
    }
}
