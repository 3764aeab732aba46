package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.zy.advert.basics.data.ADMetaData;
import com.zy.advert.basics.listener.OnNativeListener;

/**
 * 原生广告
 */
public abstract class NativeWrapper {

    /**
     * Shows the native ad of metaData in container and tells listener how it went.
     */
    public abstract void loadNativeView(@NonNull Context context, @NonNull ViewGroup container,
                                        @Nullable ADMetaData metaData,
                                        @Nullable OnNativeListener<ADMetaData> listener);
}
