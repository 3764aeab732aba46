/*
 * Reads a text asset into a string and turns JSON text into a string map or a string list. Each
 * method returns a value instead of throwing: an empty string, map or list stands for missing or
 * unreadable input.
 */
package com.zy.advert.basics.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON解析工具类
 */
public class JsonUtils {

    @NonNull
    public static String getJson(@NonNull Context context, @NonNull String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line breaks, so a file with lines a and b becomes ab.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // A missing asset or a read error yields an empty string; the finally block still
            // closes the reader.
            return "";
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return stringBuilder.toString();
    }

    /**
     * 配置json文件解析示例
     * {"AQ":"islands","CI":"cote-d-ivoire"}
     *
     * @param json
     * @return
     */
    @NonNull
    public static Map<String, String> getKeyMap(@Nullable String json) {
        Map<String, String> countryKeyMap = new HashMap<>();
        // Null input returns an empty map; malformed JSON fails in the constructor and also
        // returns an empty map.
        if (json == null) {
            return countryKeyMap;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = jsonObject.optString(key);
                // Keys with empty values are left out, so {"AQ":"islands","CI":""} gives a map
                // holding only AQ.
                if (!TextUtils.isEmpty(value)) {
                    countryKeyMap.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return countryKeyMap;
    }

    @NonNull
    public static List<String> getList(@Nullable String json) {
        List<String> stringList = new ArrayList<>();
        if (json == null) {
            return stringList;
        }
        try {
            // Input that is not a JSON array returns an empty list.
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                // optString turns non-string elements into text and empty ones are skipped, so
                // ["a","",3] becomes a and 3.
                String str = jsonArray.optString(i);
                if (!TextUtils.isEmpty(str)) {
                    stringList.add(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringList;
    }

}
