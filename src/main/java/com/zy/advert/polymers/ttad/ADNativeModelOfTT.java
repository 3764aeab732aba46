package com.zy.advert.polymers.ttad;

import com.zy.advert.basics.models.ADNativeModel;

/**
 * Toutiao's native placement. Nothing loads a native ad yet, so it is never ready.
 */
public class ADNativeModelOfTT extends ADNativeModel {

    @Override
    public boolean isReady() {
        return false;
    }
}
