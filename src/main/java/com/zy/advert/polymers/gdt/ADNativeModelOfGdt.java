package com.zy.advert.polymers.gdt;

import com.zy.advert.basics.models.ADNativeModel;

/**
 * Gdt's native placement. Nothing loads a native ad yet, so it is never ready.
 */
public class ADNativeModelOfGdt extends ADNativeModel {

    @Override
    public boolean isReady() {
        return false;
    }
}
