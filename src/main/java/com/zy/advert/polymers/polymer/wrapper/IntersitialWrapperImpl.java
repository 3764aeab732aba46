/*
 * Subclass adding no members; all behaviour comes from InterstitialWrapper.
 */
package com.zy.advert.polymers.polymer.wrapper;

public class IntersitialWrapperImpl extends InterstitialWrapper {
}
