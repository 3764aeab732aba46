/*
 * Chooses a metadata builder for an ad object by comparing the platform key against fixed strings,
 * and returns null for any key that no branch matches.
 */
package com.zy.advert.polymers.polymer.factory;

import android.text.TextUtils;

import com.zy.advert.basics.data.ADMetaData;

public class ADDataFactory {

    public static ADMetaData createData(String platform, Object ad) {
        // TextUtils.equals accepts null on either side, so a null platform falls through every
        // branch to the final return instead of throwing.
        if (TextUtils.equals(platform, "gdt") ||
                TextUtils.equals(platform, "ifly")) {
            return null;
        } else if (TextUtils.equals(platform, "selfad")) {
            return createSelfData(ad);
        } else if (TextUtils.equals(platform, "lyjh") ||
                TextUtils.equals(platform, "wskj")) {
            return null;
        } else if (TextUtils.equals(platform, "toutiao")) {
            return createToutiaoData(ad);
        }
        return null;
    }


    private static ADMetaData createSelfData(Object ad) {
        try {
            // Both classes must load for this path, and if either is missing the exception is
            // swallowed and null is returned.
            Class.forName("com.zy.advert.polymers.self.ADMetaDataOfSelf");
            Class.forName("com.zy.advert.polymers.self.SelfDataRef");
        } catch (ClassNotFoundException e) {
            return null;
        }
        return null;
    }

    private static ADMetaData createToutiaoData(Object ad) {
        return null;
    }

}
