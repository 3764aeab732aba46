/*
 * Plain enum with three constants and no fields; ordinal values follow declaration order.
 */
package com.zy.advert.polymers.polymer;

/**
 * 服务器类型:国内、海外、测试
 */
public enum ServerType {
    DOMESTIC, OVERSEAS, TEST
}
