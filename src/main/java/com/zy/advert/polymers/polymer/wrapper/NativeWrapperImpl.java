/*
 * Implements the native-ad load hook by reporting failure to the listener, if one is given, when
 * no ad metadata is supplied.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.zy.advert.basics.data.ADMetaData;
import com.zy.advert.basics.listener.OnNativeListener;

public class NativeWrapperImpl extends NativeWrapper{

    @Override
    public void loadNativeView(@NonNull Context context, @NonNull ViewGroup container, @Nullable ADMetaData metaData, @Nullable OnNativeListener<ADMetaData> listener) {
        // A null listener is allowed; the failure is then dropped and the method still returns.
        if(null == metaData){
            if(null != listener){
                listener.onFailure();
            }
            return;
        }
    }

}
