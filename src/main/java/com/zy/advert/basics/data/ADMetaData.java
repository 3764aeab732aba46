package com.zy.advert.basics.data;

/**
 * A native ad's data, as ADDataFactory builds it and NativeWrapper shows it. No network's data is
 * built yet.
 */
public abstract class ADMetaData {
}
