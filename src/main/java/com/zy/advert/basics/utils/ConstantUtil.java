/*
 * Holds shared orientation codes and a mutable, process-wide user id.
 */
package com.zy.advert.basics.utils;

public class ConstantUtil {
    public static final int HORIZONTAL = 0;//横版
    public static final int VERTICAL = 1;//竖版

    public static String USER_ID;//用户id
}
