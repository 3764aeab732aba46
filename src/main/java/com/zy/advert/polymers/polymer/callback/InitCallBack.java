/*
 * Two-way result: initSuccess takes nothing, and initFail carries a failure message.
 */
package com.zy.advert.polymers.polymer.callback;

/**
 * sdk初始化结果回调
 */
public interface InitCallBack {

    void initSuccess();

    void initFail(String msg);
}
