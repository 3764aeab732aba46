/*
 * Wraps the private shared-preferences file zy_info as a string key-value store behind one lazily
 * created instance. getInstance fills in the shared preferences and the editor on the first call
 * that passes a non-null context; until then put does nothing and get returns null.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class Cache {
    private static Cache instance;
    private static SharedPreferences.Editor editor;
    private static SharedPreferences preferences;

    private Cache() {
    }

    private static void initPreferences(Context context) {
        if (context == null) {
            return;
        }
        if (preferences == null) {
            preferences = context.getSharedPreferences("zy_info", Context.MODE_PRIVATE);
        }
        if (editor == null) {
            editor = preferences.edit();
            editor.apply();
        }
    }

    public static Cache getInstance(Context context) {
        if (instance == null) {
            instance = new Cache();
        }
        initPreferences(context);
        return instance;
    }

    /**
     * Empty keys are ignored; each put is written with apply, so the call returns before the value
     * reaches disk.
     */
    public void put(String key, String value) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (editor != null) {
            editor.putString(key, value);
            editor.apply();
        }
    }

    public String get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        if (preferences != null) {
            return preferences.getString(key, null);
        }
        return null;
    }
}
