/*
 * Stand-in for the com.request library's RequestStatus, not the real library: how a request ended.
 */
package com.request.callback;

public enum RequestStatus {
    SUCCESS, FAILURE
}
