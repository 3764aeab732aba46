/*
 * Listens for package broadcasts and, when a package is added, sends a request to every
 * install-report URL that InstallUtils holds for that package. Replaced and removed packages are
 * only logged, and a broadcast without a data URI is ignored.
 */
package com.zy.advert.polymers.polymer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.ydt.utils.InstallUtils;
import com.zy.advert.polymers.ydt.utils.Logger;

public class AppReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 应用的数据类型（外部要安装的手机应用的包名）
        if (intent.getData() != null) {
            // 检测应用安装流程（收到该广播时，不能保证应用是否安装成功）
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
                // The data URI has the form package:name, so its scheme-specific part is the
                // package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                LogUtils.i("安装" + packageName);
                InstallUtils.Data data = InstallUtils.getData(packageName);
                // Packages with no stored data are not reported.
                if (data != null) {
                    for (String url : data.installUrls) {
                        reportInstall(context, url, "安装成功统计成功");
                    }
                }
            }
            // 更新应用流程
            else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REPLACED)) {
                LogUtils.i("替换" + intent.getData().getSchemeSpecificPart());
            }
            // 检测应用卸载流程（收到该广播时，不能保证应用已卸载）
            else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
                LogUtils.i("卸载" + intent.getData().getSchemeSpecificPart());
            }
        }
    }

    private void reportInstall(Context context, String url, String message) {
        // AQuery fetches the URL asynchronously; the callback only logs the message with the
        // response body and does not check the status.
        new AQuery(context).ajax(url, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String data, AjaxStatus status) {
                super.callback(url, data, status);
                Logger.e("logger", message + "," + data);
            }
        });
    }
}
