/*
 * Concrete subclass that adds nothing to SplashWrapper's behaviour.
 */
package com.zy.advert.polymers.polymer.wrapper;

public class SplashWrapperImpl extends SplashWrapper {
}
