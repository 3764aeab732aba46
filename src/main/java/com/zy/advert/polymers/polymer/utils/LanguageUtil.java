/*
 * Returns the default locale's language code at call time, such as en.
 */
package com.zy.advert.polymers.polymer.utils;

import java.util.Locale;

public class LanguageUtil {

    public static String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
