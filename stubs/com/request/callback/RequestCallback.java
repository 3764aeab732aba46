/*
 * Stand-in for the com.request library's RequestCallback, not the real library: callers override
 * callback to get the answer of RequestClient.request.
 */
package com.request.callback;

public class RequestCallback<T> {

    public void callback(String url, T data, RequestStatus status) {
    }
}
