/*
 * Initializes the Vungle SDK once per process through one shared instance, with the Application
 * and key the caller passes. The InitCallback mostly logs: success also sends a custom UmUtil
 * event, and onAutoCacheAdAvailable only reports the placement Vungle has cached.
 */
package com.zy.advert.vungle.config;

import android.app.Application;

import com.vungle.warren.InitCallback;
import com.vungle.warren.Vungle;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;

public class VungleAdManagerHolder {
    private static final VungleAdManagerHolder instance = new VungleAdManagerHolder();

    private boolean isInit;

    private VungleAdManagerHolder() {
    }

    public static VungleAdManagerHolder getInstance() {
        return instance;
    }

    public void init(final Application application, final String appKey) {
        if (isInit) {
            return;
        }
        // Set before the answer so a second call does not start another init; a failure clears it.
        isInit = true;
        Vungle.init(appKey, application, new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtils.d("zy_vungle init ok,appKey:" + appKey);
                UmUtil.customUmEvent(application, "vungle", "init", "init", "");
            }

            @Override
            public void onError(Throwable throwable) {
                // Without this reset, one failed init would make every later init call return
                // early for the rest of the process.
                isInit = false;
                LogUtils.d("zy_vungle init fail:" + throwable.getMessage());
            }

            @Override
            public void onAutoCacheAdAvailable(String placementId) {
                LogUtils.d("zy_vungle onAutoCacheAdAvailable:" + placementId);
            }
        });
    }
}
