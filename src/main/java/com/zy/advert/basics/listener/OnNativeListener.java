/*
 * Generic callback that delivers one loaded native ad, or a failure with no details.
 */
package com.zy.advert.basics.listener;

import android.support.annotation.NonNull;

/**
 * 原生广告回调
 */
public interface OnNativeListener< T > {
    void onSuccess(@NonNull T t);

    void onFailure();
}
