/*
 * Formats the current moment with the caller's pattern and the default locale; a new formatter on
 * each call means none is shared between threads.
 */
package com.zy.advert.polymers.self;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";

    public static String getCurDateStr(String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date());
    }
}
