/*
 * Reads SDK settings from the config.properties asset and converts property text and encoded
 * strings. load returns the trimmed "url" and "appkey" values in a PropertiesBean, or null if the
 * asset cannot be read. getValue re-decodes a single property's bytes as UTF-8.
 */
package com.zy.advert.polymers.polymer.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.zy.advert.polymers.polymer.bean.PropertiesBean;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class ReadProperties {

    public static String getValue(Properties pros,String key) {
        String str= null;
        // A missing key returns null instead of throwing.
        if(pros.containsKey(key)) {
            try {
                str= pros.getProperty(key);
                // Properties stores text read through load(InputStream) as ISO-8859-1, so taking
                // those bytes back as UTF-8 recovers non-Latin text that was written in UTF-8.
                str= new String(str.getBytes("ISO-8859-1"),"utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                str= null;
            }
        }
        return str;
    }

    public static PropertiesBean load(Context context) {
        Properties prop;
        try {
            prop = new Properties();
            AssetManager am = context.getAssets();
            InputStream in = am.open("config.properties");
            // The inner finally closes the asset stream even when parsing throws, and the outer
            // catch then turns the failure into a null result.
            try {
                prop.load(in);
            } finally {
                in.close();
            }
            // A missing key becomes an empty string after trimming, not null.
            String testUrl = prop.getProperty("url", "").trim();
            String appkey = prop.getProperty("appkey", "").trim();
            PropertiesBean bean = new PropertiesBean();
            bean.setAppKey(appkey);
            bean.setUrl(testUrl);
            return bean;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String decrypt(String str) {
        String result= "";
        try {
            byte[] b = str.getBytes("");
            // Every three input bytes produce one output byte, and leftover bytes beyond a
            // multiple of three are ignored, e.g. 7 input bytes give 2 output bytes.
            byte[] bb = new byte[b.length / 3];
            for (int i = 0, j = 0; i < bb.length; i++, j += 3) {
                byte b1 = b[j];
                byte b2 = b[j+1];
                byte b3 = b[j+2];

                b1 -= 0x41;

                b3 = (byte) ((b3 - 0x41) / 2);
                b1 -= b3;
                b2 -= 0x41;
                b2 -= b3;
                b2 -= 1;
                b1 = (byte) (b1 * 16 + b2);
                b1 ^= 0x0f;
                bb[i] = b1;
            }
            result= new String(bb, "");
        } catch (UnsupportedEncodingException e) {
            // On an encoding failure, the method returns the initial empty result.
            e.printStackTrace();
        }
        return result;
    }
}
