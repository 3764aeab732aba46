/*
 * Sets up the ad SDK in two stages. initSdk runs first: it prepares the user agent, starts a
 * background thread that calls the IP, advertising-id and app-launch routines in that order,
 * initializes the Umeng and AppsFlyer analytics, and initializes the Facebook holder.
 * initOnLoadConfigLater runs once the ad config is available. It starts each network SDK whose
 * holder class is on the classpath, then rebuilds the per-format model lists kept in AdManager.
 * Each format's models come from its config id list: the bean's name picks the factory, and its
 * keys, media and priority are copied onto the model. The ironSrcEnabled flag set during platform
 * init decides whether onResume and onPause forward to IronSource, and switchServerUrls rewrites
 * the static config and statistics URLs in ConstantUtil.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.zy.advert.admob.config.MobAdManagerHolder;
import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.adconfigbean.AdIdBean;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.models.ADInterstitialModels;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.models.AdRewardVideoModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.AppsFlyerUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.bird.config.BirdAdHolder;
import com.zy.advert.fb.config.FbAdMangerHolder;
import com.zy.advert.ironsrc.config.IronSrcAdManagerHolder;
import com.zy.advert.lam.config.LamAdHolder;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.AdvertisingIdClient;
import com.zy.advert.polymers.polymer.ServerType;
import com.zy.advert.polymers.polymer.factory.ADBannerFactory;
import com.zy.advert.polymers.polymer.factory.ADFullScreenVideoFactory;
import com.zy.advert.polymers.polymer.factory.ADIniterstitialFactory;
import com.zy.advert.polymers.polymer.factory.ADNativeFactory;
import com.zy.advert.polymers.polymer.factory.ADSplashFactory;
import com.zy.advert.polymers.polymer.factory.ADVideoFactory;
import com.zy.advert.polymers.polymer.statistics.DataAgent;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;
import com.zy.advert.polymers.polymer.utils.IpHandler;
import com.zy.advert.unity.config.UnityAdManagerHolders;
import com.zy.advert.vungle.config.VungleAdManagerHolder;

import java.util.List;

public class InitAdManager {

    /**
     * Created eagerly when the class loads; the private constructor makes getInstance the only way
     * to reach it.
     */
    private static final InitAdManager instance=new InitAdManager();
    /**
     * Set to true only in initAdPlatforms when the IronSource holder class is found, and never
     * reset; onResume and onPause forward to IronSource only while it is true.
     */
    private boolean ironSrcEnabled;
    private final String logPrefix="zy_";

    public static InitAdManager getInstance(){
        return instance;
    }

    private InitAdManager(){}

    /**
     * Order matters: the user agent is set up before anything else runs, and the launch tasks go
     * to a background thread, so they run alongside the analytics and Facebook init that follow
     * instead of blocking them.
     */
    void initSdk(Application application, String umengKey, String afKey, int channel){

        AppUtils.initUserAgent(application);

        startLaunchTasks(application); //请求自己的服务器

        UmUtil.init(application,umengKey,channel); //通用统计

        AppsFlyerUtils.init(application,afKey); //load 第三方关联统计

        initFbAdManager(application);
    }

    /**
     * Each call starts a new thread, and the three tasks run one after another inside it; the
     * Application passed in from initSdk is the context they all share.
     */
    private void startLaunchTasks(final Context context){
        new Thread(new Runnable() {
            @Override
            public void run() {
                IpHandler.getInstance().initIp(context, 1);  //请求ip
                AdvertisingIdClient.getInstance().initAdId(context);  //请求谷歌广告id
                DataAgent.getInstance().appLaunch(context); //发送应用启动事件

            }
        }).start();
    }

    //初始化广告平台并创建广告model
    public void initOnLoadConfigLater(final Activity activity){
        // ConstantUtil.initPlatform is a process-wide flag; once it is set, later calls return
        // here and platforms and models are not rebuilt.
        if (ConstantUtil.initPlatform){
            return;
        }

        Activity act=activity;
        // Falls back to BaseAgent's current activity. If that is also null, the method returns
        // before setting the flag, so a later call can still try again.
        if (act==null){
            act= BaseAgent.getCurrentActivity();
            if (act==null){
                LogUtils.d(logPrefix + "initAdPlatform fail,context is null");
                return;
            }
        }
        // The flag is set before the platform work starts, so a second call made while this one is
        // running returns at the check above.
        ConstantUtil.initPlatform=true;

        initAdPlatforms(act); //初始化不同平台sdk

        initAdModels(); //创建广告模型

    }

    private void initFbAdManager(Context context){
        // The holder is looked up by class name first, so builds that do not include this ad
        // module just log and skip it.
        if (AppUtils.hasClass("com.zy.advert.fb.config.FbAdMangerHolder")){
            FbAdMangerHolder.getInstance().init(context);
        }else {
            LogUtils.d(logPrefix + "not found class FbAdMangerHolder");
        }
    }

    /**
     * Rebuilds every format's model list. The config bean is read once and shared by four
     * builders; the splash builder reads the config again on its own.
     */
    private void initAdModels(){
        //先清除缓存model
        AdManager.clearAds();

        ConfigBean bean=AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        //创建激励视频广告model
        initRewardVideoModels(bean);

        //创建插屏广告model
        initInterstitialModels(bean);

        //创建banner广告model
        initBannerModels(bean);

        //创建全屏视频广告model
        initFullScreenVideoModels(bean);

        //创建开屏广告model
        initSplashModels();
    }

    //创建激励视频model
    private void initRewardVideoModels(ConfigBean bean){

        // With no config, this format gets no models; the other builders run their own check the
        // same way.
        if (bean==null){
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }

        List<AdIdBean> ids=bean.getData().getAd().getRewarded_video();

        // A missing rewarded_video list leaves the list AdManager just cleared empty.
        if (ids==null){
            LogUtils.d(logPrefix + "no video ad!");
            return;
        }

        // Models are added in the order AppUtils.sortMaxToMin gives. RewardVideoWrapper tries
        // reward videos in list order, so this order decides which network is shown first.
        ids = AppUtils.sortMaxToMin(ids);

        // Platform names and priorities are added to this string only when debug logging is on; it
        // is logged either way.
        String logStr = logPrefix + "video ";
        for (AdIdBean id:ids){
            String name=id.getName();
            // Entries with an empty or null name are skipped before the factory is asked.
            if (TextUtils.isEmpty(name)){
                continue;
            }

            AdRewardVideoModels model= ADVideoFactory.createRewardVideo(name);
            // The factory returns null for a name it cannot build, so config entries for platforms
            // missing from this build are dropped quietly.
            if (model==null){
                continue;
            }

            if (LogUtils.isOpenDebug()){
                logStr=logStr+"[" + id.getName() + ",priority:" + id.getNumber() + "] ";
            }

            // Copies the config entry onto the model; these keys are what showAd later checks for
            // emptiness before it shows anything.
            model.setPlatformName(id.getName());
            model.setAppKey(id.getApp_key());
            model.setSubKey(id.getPlacement_id());
            model.setAdMedia(id.getAd_media());
            model.setPriority(id.getNumber());
            AdManager.addRewardVideo(model);
        }
        LogUtils.d(logStr);
    }

    //创建插屏
    private void initInterstitialModels(ConfigBean bean){
        if (bean==null){
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }

        List<AdIdBean> ids=bean.getData().getAd().getInterstitial();

        if (ids==null){
            LogUtils.d(logPrefix + "initIntersModel fail,no interstitial ad!");
            return;
        }

        ids = AppUtils.sortMaxToMin(ids);

        String logStr = logPrefix + "inters ";
        for (AdIdBean id:ids){
            String name=id.getName();
            if (TextUtils.isEmpty(name)){
                continue;
            }

            ADInterstitialModels model= createInterstitialModel(id);
            if (model==null){
                continue;
            }

            if (LogUtils.isOpenDebug()){
                logStr=logStr+"[" + id.getName() + ",priority:" + id.getNumber() + "] ";
            }

            model.setPlatformName(id.getName());
            model.setAppKey(id.getApp_key());
            model.setSubKey(id.getPlacement_id());
            model.setAdMedia(id.getAd_media());
            model.setPriority(id.getNumber());
            AdManager.addInterstitial(model);
        }
        LogUtils.d(logStr);
    }

    /**
     * Example: an entry with original_type "fullscreen_video" gets createFullInterstitial. Null,
     * empty or any other value gets createInterstitial.
     */
    private ADInterstitialModels createInterstitialModel(AdIdBean id){
        ADInterstitialModels model;
        String typeStr=id.getOriginal_type();
        // The isEmpty test also keeps a null original_type away from the equals call, which would
        // otherwise throw.
        if (!TextUtils.isEmpty(typeStr) && typeStr.equals("fullscreen_video")){
            model= ADIniterstitialFactory.createFullInterstitial(id.getName());
        }else {
            model= ADIniterstitialFactory.createInterstitial(id.getName());
        }
        return model;
    }

    //创建banner
    private void initBannerModels(ConfigBean bean){
        if (bean==null){
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }

        List<AdIdBean> ids=bean.getData().getAd().getBanner();

        if (ids==null){
            LogUtils.d(logPrefix + "no banner ad!");
            return;
        }

        ids = AppUtils.sortMaxToMin(ids);

        String logStr = logPrefix + "banner ";

        for (AdIdBean id:ids){
            String name=id.getName();
            if (TextUtils.isEmpty(name)){
                continue;
            }

            ADBannerModels model= ADBannerFactory.createBanner(name);
            if (model==null){
                continue;
            }

            if (LogUtils.isOpenDebug()){
                logStr = logStr + "[" + id.getName() + ",priority:" + id.getNumber() + "] ";
            }

            model.setPlatformName(id.getName());
            model.setAppKey(id.getApp_key());
            model.setSubKey(id.getPlacement_id());
            model.setAdMedia(id.getAd_media());
            model.setPriority(id.getNumber());
            AdManager.addBanner(model);
        }
        LogUtils.d(logStr);
    }

    //创建全屏视频广告
    private void initFullScreenVideoModels(ConfigBean bean){

        if (bean==null){
            LogUtils.d(logPrefix + "config is null,init adModel fail");
            return;
        }

        List<AdIdBean> ids=bean.getData().getAd().getFullscreen_video();

        if (ids==null){
            LogUtils.d(logPrefix + "no fullScreenVideo ad!");
            return;
        }

        ids = AppUtils.sortMaxToMin(ids);

        String logStr = logPrefix + "fullScreenVideo ";
        for (AdIdBean id:ids){
            String name=id.getName();
            if (TextUtils.isEmpty(name)){
                continue;
            }

            ADInterstitialModels model= ADFullScreenVideoFactory.createFullScreenVideo(name);
            if (model==null){
                continue;
            }

            if (LogUtils.isOpenDebug()){
                logStr=logStr+"[" + id.getName() + ",priority:" + id.getNumber() + "] ";
            }

            model.setPlatformName(id.getName());
            model.setAppKey(id.getApp_key());
            model.setSubKey(id.getPlacement_id());
            model.setAdMedia(id.getAd_media());
            model.setPriority(id.getNumber());
            AdManager.addIntersVideo(model);
        }
        LogUtils.d(logStr);

    }

    //创建splash model
    private void initSplashModels(){
        ConstantUtil.isInitSplash=true;
        AdManager.clearSplashes();

        ConfigBean bean=AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        if (bean==null){
            return;
        }
        // Yields null when data or ad is missing, so a partial config leads to the "no splash ad"
        // return below instead of an exception.
        List<AdIdBean> ids = bean.getData()!=null
                ?bean.getData().getAd()!=null
                ? bean.getData().getAd().getSplash()
                :null
                :null;

        if (ids==null){
            LogUtils.d(logPrefix + "no splash ad!");
            return;
        }

        ids = AppUtils.sortMaxToMin(ids);

        String logStr = logPrefix + "splash";
        for (AdIdBean id:ids){
            String name=id.getName();
            if (TextUtils.isEmpty(name)){
                continue;
            }

            ADSplashModels model= ADSplashFactory.createSplash(name);
            if (model==null){
                continue;
            }

            if (LogUtils.isOpenDebug()){
                logStr = logStr + "[" + id.getName() + ",priority:" + id.getNumber() + "] ";
            }

            model.setPlatformName(id.getName());
            model.setAppKey(id.getApp_key());
            model.setSubKey(id.getPlacement_id());
            model.setAdMedia(id.getAd_media());
            model.setPriority(id.getNumber());
            AdManager.addSplash(model);
        }
        LogUtils.d(logStr);

    }

    /************************  初始化不同平台sdk *****************************/

    private void initAdPlatforms(Activity activity){

        if (AppUtils.hasClass("com.zy.advert.lam.config.LamAdHolder")){
            AdIdBean idBean=findAdIdBean("lam");

            if (idBean!=null){
                LamAdHolder.getInstance().init(idBean.getApp_key());
            }
        }

        if (AppUtils.hasClass("com.zy.advert.admob.config.MobAdManagerHolder")){
            AdIdBean idBean=findAdIdBean("admob");
            if (idBean!=null) {
                MobAdManagerHolder.getInstance().init(activity.getApplication(),idBean.getApp_key());
            }
        }

        if (AppUtils.hasClass("com.zy.advert.unity.config.UnityAdManagerHolders")){
            AdIdBean idBean=findAdIdBean("unity");
            if (idBean!=null) {
                UnityAdManagerHolders.getInstance().init(idBean.getApp_key());
            }
        }


        if (AppUtils.hasClass("com.zy.advert.vungle.config.VungleAdManagerHolder")){
            AdIdBean idBean=findAdIdBean("vungle");
            if (idBean!=null) {
                VungleAdManagerHolder.getInstance().init(activity.getApplication(),idBean.getApp_key());
            }
        }

        if (AppUtils.hasClass("com.zy.advert.ironsrc.config.IronSrcAdManagerHolder")){
            // Set as soon as the class is present, before the config lookup, so lifecycle
            // forwarding happens even when no ironsource entry exists and init is skipped.
            ironSrcEnabled=true;
            AdIdBean idBean=findAdIdBean("ironsource");
            if (idBean!=null) {
                IronSrcAdManagerHolder.getInstance().init(activity,idBean.getApp_key());
            }
        }

        if (AppUtils.hasClass("com.zy.advert.bird.config.BirdAdHolder")){
            AdIdBean idBean=findAdIdBean("bird");
            if (idBean!=null) {
                BirdAdHolder.getInstance().init(idBean.getApp_key(),idBean.getPlacement_id());
            }
        }
    }

    //在model中找到当前需要的 AdIdBean，以获取它的appkey placeId
    private static AdIdBean findAdIdBean(String adName){
        if (TextUtils.isEmpty(adName)){
            return null;
        }

        AdIdBean adIdBean;

        ConfigBean bean=AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        //查找video
        List<AdIdBean> videoList=bean.getData().getAd().getRewarded_video();
        if (videoList!=null && videoList.size()>0){
            boolean hasPlatform= ADVideoFactory.hasPlatform(adName);
            if ((adIdBean= findMatchingBean(videoList,adName,hasPlatform))!=null){
                return adIdBean;
            }
        }

        //查找Banner
        List<AdIdBean> bannerList=bean.getData().getAd().getBanner();
        if (bannerList!=null && bannerList.size()>0){
            boolean hasPlatform= ADBannerFactory.hasPlatform(adName);
            if ((adIdBean= findMatchingBean(bannerList,adName,hasPlatform))!=null){
                return adIdBean;
            }
        }

        //查找Interstitial
        List<AdIdBean> intersList=bean.getData().getAd().getInterstitial();
        if (intersList!=null && intersList.size()>0){
            boolean hasPlatform= ADIniterstitialFactory.hasPlatform(adName);
            if ((adIdBean= findMatchingBean(intersList,adName,hasPlatform))!=null){
                return adIdBean;
            }
        }

        //查找Splash
        List<AdIdBean> splashList=bean.getData().getAd().getSplash();
        if (splashList!=null && splashList.size()>0){
            boolean hasPlatform= ADSplashFactory.hasPlatform(adName);
            if ((adIdBean= findMatchingBean(splashList,adName,hasPlatform))!=null){
                return adIdBean;
            }
        }

        //查找Native
        List<AdIdBean> nativeList=bean.getData().getAd().getNativeX();
        if (nativeList!=null && nativeList.size()>0){
            boolean hasPlatform= ADNativeFactory.hasPlatform(adName);
            if ((adIdBean= findMatchingBean(nativeList,adName,hasPlatform))!=null){
                return adIdBean;
            }
        }

        //查找FullScreenVideo
        List<AdIdBean> fullVideoList=bean.getData().getAd().getFullscreen_video();
        if (fullVideoList!=null && fullVideoList.size()>0){
            boolean hasPlatform= ADFullScreenVideoFactory.hasPlatform(adName);
            if ((adIdBean= findMatchingBean(fullVideoList,adName,hasPlatform))!=null){
                return adIdBean;
            }
        }

        return null;
    }

    /**
     * Scans only when hasPlatform is true and returns the first entry, in list order, whose name
     * equals platformName exactly (case-sensitive); otherwise returns null.
     */
    private static AdIdBean findMatchingBean(List<AdIdBean> idBeans, String platformName, boolean hasPlatform){
        if (hasPlatform){
            for (AdIdBean idBean:idBeans){
                String name=idBean.getName();
                if (platformName.equals(name)){
                    return idBean;
                }
            }
        }
        return null;
    }

    //根据服务类型切换服务地址
    void switchServerUrls(ServerType type){
        switch (type){
            case DOMESTIC:
                //切换后标准为国内服务地址
                ConstantUtil.configUrl=ConstantUtil.homeUrl;
                ConstantUtil.statisticsUrl=ConstantUtil.statisticsDomesticUrl;
                break;
            case OVERSEAS:
                //切换后地址为海外服务地址
                ConstantUtil.configUrl=ConstantUtil.overseasUrl;
                ConstantUtil.statisticsUrl=ConstantUtil.statisticsOverSeasUrl;
                break;
            default:
                //切换后地址为测试环境地址
                ConstantUtil.configUrl = ConstantUtil.testUrl;
                ConstantUtil.statisticsUrl=ConstantUtil.statisticsTestUrl;
                break;

        }
    }

    public void requestPermission(Activity activity, OnAdCallback callback){

    }

    /**
     * Uses BaseAgent's current activity, not one passed in, and does nothing when IronSource is
     * off or no activity is current.
     */
    public void onResume(){

        if (ironSrcEnabled){
            Activity activity=BaseAgent.getCurrentActivity();
            if (activity!=null){
                IronSrcAdManagerHolder.getInstance().onResume(activity);
            }
        }

    }

    /**
     * Mirrors onResume: same flag and same activity lookup, forwarding the pause to IronSource.
     */
    public void onPause(){
        if (ironSrcEnabled){
            Activity activity=BaseAgent.getCurrentActivity();
            if (activity!=null){
                IronSrcAdManagerHolder.getInstance().onPause(activity);
            }
        }
    }

    public void onDestroy(){

    }
}
