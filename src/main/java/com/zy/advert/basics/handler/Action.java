/*
 * A callback with no arguments and no result, invoked through call.
 */
package com.zy.advert.basics.handler;

public interface Action {

    void call();
}
