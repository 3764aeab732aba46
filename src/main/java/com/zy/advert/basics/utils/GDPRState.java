/*
 * An enum, so states compare with == and each value is one shared instance.
 */
package com.zy.advert.basics.utils;

/**
 * GDPR同意状态
 */
public enum GDPRState {
    UNINT, AGREE, DISAGREE
}
