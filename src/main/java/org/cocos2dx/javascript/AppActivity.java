/*
 * Starts the ad SDK from the game's activity and passes the activity's lifecycle on to SDKAgent.
 * onCreate reads the app key through ReadProperties, then runs the application-level init,
 * SDKAgent.onCreate and the activity-level init, in that order; success of the last one shows the
 * splash ad. Resume and pause go to SDKAgent with the page name "game", and destroy and permission
 * results are forwarded as they come.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.bean.PropertiesBean;
import com.zy.advert.polymers.polymer.callback.InitCallBack;
import com.zy.advert.polymers.polymer.utils.ReadProperties;
import com.zy.advert.polymers.polymer.wrapper.SDKAgent;

/**
 * The game's activity and the program's start. The game's own surface belongs to the engine, so a
 * plain view stands in for it under the banners and the splash.
 */
public class AppActivity extends Activity {

    private static final String CHANNEL_NAME = "test";
    private static final int CHANNEL_ID = 1;
    private static final String PAGE = "game";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout gameView = new FrameLayout(this);
        gameView.setBackgroundColor(Color.DKGRAY);
        setContentView(gameView);

        PropertiesBean properties = ReadProperties.load(this);
        // A null properties object gives a null key, which is still passed to both inits.
        String appKey = properties == null ? null : properties.getAppKey();
        // The channel name and id are constants here, and the server type is fixed to TEST.
        SDKAgent.initOnApplication(getApplication(), appKey, CHANNEL_NAME, CHANNEL_ID, ServerType.TEST, true);
        SDKAgent.onCreate(this);
        SDKAgent.initOnStartActivity(this, appKey, CHANNEL_ID, new InitCallBack() {
            @Override
            public void initSuccess() {
                LogUtils.d("zy_init success");
                // runOnUiThread puts the splash on the main thread, whatever thread reports
                // success.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ZySplashAd.showSplash(AppActivity.this);
                    }
                });
            }

            @Override
            public void initFail(String msg) {
                // A failed init is only logged: no splash is shown and the plain view stays.
                LogUtils.d("zy_init fail:" + msg);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKAgent.onResume(this, PAGE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKAgent.onPause(this, PAGE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKAgent.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKAgent.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
