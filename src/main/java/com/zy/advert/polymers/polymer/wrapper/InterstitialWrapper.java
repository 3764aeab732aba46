/*
 * Controls interstitial display over the model list kept by AdManager. hasAd applies control
 * rules, attaches the config and listeners, and reports whether any model is ready, starting a
 * load when none is. showAd shows the first ready model whose keys are set. When a show fails, the
 * listener moves on from currentIndex to the next ready model. currentModel and currentIndex are
 * shared by showAd, that fallback and the listener's page and media lookups. The active flag is
 * set by showAd and onResume and cleared by onPause and onDestroy, and it stops the fallback while
 * cleared.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.statistics.DataAgent;

import java.util.ArrayList;

public class InterstitialWrapper {

    private final String logTag="zy_interstitial ";
    private final String logPrefix="zy_";
    private ADOnlineConfig config;
    /**
     * Checked only by showNextReadyModel, so a show failure after onPause or onDestroy does not
     * start another ad.
     */
    private boolean active;
    /**
     * The model last chosen for showing. Listener callbacks read it at call time for page and
     * media, and onDestroy nulls it.
     */
    private ADInterstitialModels currentModel;
    /**
     * Index in AdManager.getInterstitials of the model last tried. -1 means no show has started,
     * which turns the fallback off.
     */
    private int currentIndex=-1;


    /**
     * Steps run in this order: null checks, empty list, control rule, config on every model, then
     * listeners. It returns at the first ready model. Example: for [A not ready, B ready, C], A
     * and B get a listener if they lack one, C is left alone, and the result is true.
     */
    protected boolean hasAd(Activity activity, ADOnlineConfig config){

        if (config == null || activity == null){
            LogUtils.d(logTag+" config is null or activity is null");
            return false;
        }

        ArrayList<ADInterstitialModels> models= AdManager.getInterstitials();

        if (models==null || models.size()<=0){
            LogUtils.d(logTag + "hasInters:" + "no interstitial ad!");
            return false;
        }

        ConfigBean bean=AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();

        // A true result means the control rules block interstitials right now, so the method
        // reports no ad even if one is ready.
        boolean hasControl= AdCtlManager.hasControl(activity.getApplication(),bean,config,"interstitial");

        if (hasControl){
            LogUtils.d(logTag+"control don't show!");
            return false;
        }


        // The config goes onto all models before any readiness check, unlike listeners, which stop
        // at the first ready model.
        for (ADInterstitialModels model:models){
            model.setConfig(config);
        }

        for (ADInterstitialModels model:models){
            if (model.getAdListener()==null){
                model.setAdListener(createAdListener());
            }

            //查看是否存在可用广告
            if (model.isReady()){
                LogUtils.d(logPrefix + model.getPlatformName() + " has ad true");
                return true;
            }
        }

        //没有可用广告，加载广告
        loadAd();

        LogUtils.d(logTag + "has ad false");
        return false;
    }

    protected void showAd(){
        // Set before any checks, so it stays true even if nothing is shown.
        this.active = true;
        //开始显示广告

        Activity activity= BaseAgent.getCurrentActivity();
        if (activity==null){
            LogUtils.d(logTag + "show interstitial fail,activity is null");
            return;
        }

        ArrayList<ADInterstitialModels> models=AdManager.getInterstitials();
        if (models==null || models.size()<=0){
            LogUtils.d(logTag + " no interstitial ad!");
            return;
        }

        // Reset to -1 and incremented before each test, so it ends on the shown model's index.
        // Example: for [A not ready, B ready], currentIndex becomes 1 and currentModel becomes B.
        // If no model qualifies, it ends at size-1 and currentModel keeps its old value.
        currentIndex=-1;
        for (final ADInterstitialModels model:models) {
            currentIndex++;
            if (!model.isReady()){
                continue;
            }
            String appKey=model.getAppKey();
            String subKey=model.getSubKey();
            String platformName=model.getPlatformName();

            if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)){
                continue;
            }

            currentModel=model;

            LogUtils.d(logPrefix + platformName + " start show inters,appKey:" + appKey + " subKey:" + subKey);

            if (currentModel.getAdListener()==null){
                currentModel.setAdListener(createAdListener());
            }

            // Models are shown on the UI thread. Off the main thread the show is posted with
            // runOnUiThread and the loop breaks before it actually runs.
            if (!AppUtils.isMainThread()){
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        model.showAd();//展示广告
                    }
                });
            }else {
                model.showAd(); //展示广告
            }

            break;

        }
    }

    /**
     * Called from onAdShowFail. It continues from currentIndex+1 and moves currentIndex forward on
     * every step, including skipped models. Example: size 4, currentIndex 1, model 2 not ready,
     * model 3 ready gives currentIndex 3 and shows model 3. If that also fails, the next call's
     * loop has nothing to scan.
     */
    private void showNextReadyModel(){
        if (!active){
            return;
        }
        ArrayList<ADInterstitialModels> models=AdManager.getInterstitials();
        int size=models.size();
        // The size check also covers the list having shrunk since showAd set the index.
        if (currentIndex==-1 || currentIndex>=size){
            return;
        }

        for (int i=currentIndex+1;i<size;i++) {
            currentIndex++;
            ADInterstitialModels model=models.get(i);
            if (model.isReady()){
                String appKey=model.getAppKey();
                String subKey=model.getSubKey();
                String platformName=model.getPlatformName();

                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)){
                    continue;
                }

                currentModel=model;

                LogUtils.d(logPrefix + platformName + " start inters appKey:" + appKey + " subKey:" + subKey);

                if (currentModel.getAdListener()==null){
                    currentModel.setAdListener(createAdListener());
                }

                if (!AppUtils.isMainThread()){
                    Activity activity= BaseAgent.getCurrentActivity();
                    // currentIndex and currentModel have already moved to this model even though
                    // no show is posted here.
                    if (activity==null){
                        return;
                    }
                    else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The field is read when the runnable runs, so it shows whatever
                                // model is current then. Nothing happens if onDestroy has cleared
                                // it.
                                if (currentModel!=null){
                                    currentModel.showAd();//展示广告
                                }
                            }
                        });
                    }
                }else {
                    currentModel.showAd(); //展示广告
                }

                break;
            }
        }

    }

    //加载广告
    private void loadAd(){
        Activity activity= BaseAgent.getCurrentActivity();
        if (activity==null){
            LogUtils.d(logTag + "load interstitial ad is fail ," + "activity is null");
            return;
        }

        AdManager.loadInterstitials(activity,createAdListener());//加载广告
    }

    //创建广告监听者
    private OnAdListener createAdListener(){
        return new OnAdListener() {
            @Override
            public void onAdStartLoad(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " start load");

                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),
                        "interstitial",
                        "load",
                        appKey,
                        subKey,
                        getPage(),
                        platformName);

            }


            @Override
            public void onAdLoad(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " inters onAdLoad");

                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),
                        "interstitial",
                        "fetch",
                        appKey,
                        subKey,
                        getPage(),
                        platformName);
            }

            @Override
            public void onAdLoadFail(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " inters onAdLoadFail，code：" + code + " msg：" + msg);


                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),
                        "interstitial",
                        "fail",
                        appKey,
                        subKey,
                        getPage(),
                        platformName);

            }

            @Override
            public void onTick(String platformName, String appKey, String subKey, long millisUntilFinished) {

            }

            @Override
            public void onAdShow(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " inters onAdShow");
                AppUtils.showToast(platformName + " show");

                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),
                        platformName,
                        "interstitial",
                        "show",
                        getCurrentAdMedia());

                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),
                        "interstitial",
                        "show",
                        appKey,
                        subKey,
                        getPage(),
                        platformName);

            }

            // Records no DataAgent event; it only logs and passes control to the next ready model.
            @Override
            public void onAdShowFail(String platformName, String appKey, String subKey, int code, String msg) {

                LogUtils.d(logPrefix + platformName + "inters onAdShowFail，code：" + code + " msg：" + msg);

                //尝试展示缓存池中后一个广告
                showNextReadyModel();
            }

            @Override
            public void onAdShouldLaunch(String platformName, String appKey, String subKey) {

            }

            @Override
            public void onAdClicked(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " inters onAdClicked");


                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),
                        platformName,
                        "interstitial",
                        "click",
                        getCurrentAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),
                        "interstitial",
                        "click",
                        appKey,
                        subKey,
                        getPage(),
                        platformName);

            }

            // After recording the close, it starts a new load so a later hasAd check can find a
            // ready ad.
            @Override
            public void onAdClosed(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " inters onAdClosed");

                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(),
                        platformName,
                        "interstitial",
                        "close",
                        getCurrentAdMedia());

                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(),
                        "interstitial",
                        "close",
                        appKey,subKey,
                        getPage(),platformName);

                //重新加载广告
                loadAd();
            }

            @Override
            public void onAdCompleted(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " inters onAdCompleted");
            }

            @Override
            public void onAdError(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " inters onAdError,code：" + code + " msg：" + msg);
            }
        };
    }

    /**
     * Asks AdManager for the page of currentModel as it is when the callback fires.
     */
    private String getPage(){
        return AdManager.getPage(currentModel);
    }

    //获取当前广告位所属媒介
    private String getCurrentAdMedia(){
        if (currentModel!=null){
            return currentModel.getAdMedia();
        }

        return null;
    }

    /**
     * Sets active even when no ad is showing, which lets the show-failure fallback run again.
     */
    protected void onResume(){
        active = true;

        if (currentModel!=null){
            currentModel.onResume();
        }
    }

    protected void onPause(){
        active = false;

        if (currentModel!=null){
            currentModel.onPause();
        }
    }

    /**
     * Nulling currentModel makes a fallback runnable still waiting on the UI thread do nothing;
     * currentIndex is left as it was, but with active false the fallback returns early.
     */
    protected void onDestroy(){
        active = false;

        if (currentModel!=null){
            currentModel.onDestroy();
            currentModel=null;
        }

        if (config!=null){
            config=null;
        }
    }
}
