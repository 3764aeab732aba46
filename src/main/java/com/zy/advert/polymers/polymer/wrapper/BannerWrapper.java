/*
 * Decides whether a banner can be shown, displays it at the bottom of the current activity and
 * handles its lifecycle. hasAd validates the config and control rules, copies the config onto
 * every banner model in AdManager's shared list and reports whether one is ready, starting loads
 * when none is. showAd then walks that list from showIndex, puts the first usable banner into a
 * new FrameLayout container and records it as currentModel. The listener built by createListener
 * tracks events and chains the flow. A show failure tries the next banner, a load failure of the
 * current banner reruns hasAd, and a close reloads and removes the container. resumed and the weak
 * container reference are cleared on pause or release.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdCallback;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.models.ADBannerModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.statistics.DataAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 横幅广告辅助相关实现类
 *
 */
public class BannerWrapper {

    private final String bannerLogPrefix = "zy_banner ";
    private final String logPrefix = "zy_";
    /**
     * Index into AdManager.getBanners() of the last banner showAd stepped past; -1 means none
     * yet. hasAd resets it so each round starts from the first banner.
     */
    private int showIndex = -1;
    /**
     * Cleared by onPause and releaseAd. showAd does nothing while it is false.
     */
    private boolean resumed;
    /**
     * Static, so it is shared by every BannerWrapper instance. It is held weakly so that it does
     * not keep a container view alive. createContainer replaces it, and releaseAd clears it.
     */
    private static WeakReference<FrameLayout> layoutRef;
    /**
     * The banner last chosen by showAd. The listener callbacks, lifecycle forwarding,
     * isExcludedPlatform and getPage all read it, so before the first show they see null.
     */
    private ADBannerModels currentModel;

    public BannerWrapper() {
    }

    /**
     * Must run before showAd, because it resets showIndex and resumed and attaches config and
     * listeners. It returns true as soon as the first ready banner in list order is found.
     */
    boolean hasAd(final Activity activity, ADOnlineConfig adOnlineConfig) {
        // Reset parameters
        showIndex = -1;
        // These two resets happen before any check, so they apply even when the method goes on to
        // return false.
        resumed = true;
        // ad facility check: return if no config or no activity exist
        if (adOnlineConfig == null || activity == null) {
            LogUtils.d(bannerLogPrefix + " config is null or activity is null");
            return false;
        }
        // ad facility check: return if no ad source exist
        ArrayList<ADBannerModels> ads = AdManager.getBanners();
        if (ads == null || ads.size() <= 0) {
            LogUtils.d(bannerLogPrefix + " no banner ad!");
            return false;
        }
        // ad facility check: return if control is true
        ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();
        // A control decision from AdCtlManager blocks the banner before any model is configured or
        // loaded.
        if (AdCtlManager.hasControl(activity.getApplication(), configBean, adOnlineConfig, "banner")) {
            LogUtils.d(bannerLogPrefix + "control don't show!");
            return false;
        }
        // apply the online config to every banner model
        for (ADBannerModels ad : ads) {
            // showAd and applyLayoutSize later read the size from the shown model's config, so
            // every model needs it before display.
            ad.setConfig(adOnlineConfig);
        }
        // set the listener where missing, and check in list order whether a banner is ready
        for (ADBannerModels ad : ads) {
            if (ad.getAdListener() == null) {
                ad.setAdListener(createListener());
            }
            if (ad.isReady()) {
                LogUtils.d(logPrefix + ad.getPlatformName() + " banner has ad true");
                return true;
            }
        }
        LogUtils.d(bannerLogPrefix + "has ad false");
        // When no banner is ready, every not-ready banner with both keys is loaded. The caller
        // must call hasAd again later to learn of the result.
        loadBanners();
        return false;
    }


    /**
     * Tries the banners after showIndex and shows the first one that is ready and has both keys.
     * showIndex advances past every banner it examines, so the next call, for example after
     * onAdShowFail, continues further down the list. With 3 banners and showIndex -1, where banner
     * 0 is not ready and banner 1 is ready, it shows banner 1 and leaves showIndex at 1. Once the
     * end is reached, nothing is shown until hasAd resets it.
     */
    void showAd() {
        final Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null || !resumed) {
            return;
        }
        ArrayList<ADBannerModels> ads = AdManager.getBanners();
        int adSize = ads.size();
        if (adSize <= 0) {
            return;
        }
        LogUtils.d(logPrefix + "showAd,showIndex:" + showIndex + " adSize:" + adSize);
        if (showIndex >= adSize) {
            return;
        }
        for (int index = (showIndex + 1); index < adSize; index++) {
            // showIndex moves in step with index, so it ends on the last banner examined. Skipped
            // banners are not retried until hasAd resets it.
            showIndex += 1;
            ADBannerModels ad = ads.get(index);
            if (ad.isReady()) {
                String appKey = ad.getAppKey();
                String subKey = ad.getSubKey();
                String platformName = ad.getPlatformName();
                // A ready banner with a missing key still uses up its index and is passed over.
                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                    continue;
                }
                currentModel = ad;
                LogUtils.d(logPrefix + platformName + " start banner appKey:" + appKey + " subKey:" + subKey);
                // Views must be touched on the UI thread. The posted task reads currentModel when
                // it runs, so a later showAd call can change which model it shows.
                if (!AppUtils.isMainThread()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentModel != null) {
                                FrameLayout viewGroup = createContainer(activity);
                                applyLayoutSize(activity, viewGroup, currentModel.getConfig());
                                currentModel.showAd(getContainer());
                            }
                        }
                    });
                    return;
                }
                // Already on the UI thread, so the container is created and filled directly. The
                // fresh container is the one getContainer returns through layoutRef.
                ViewGroup viewGroup = createContainer(activity);
                applyLayoutSize(activity, viewGroup, currentModel.getConfig());
                currentModel.showAd(getContainer());
                return;
            }
        }
    }

    /**
     * Tells the app's OnAdCallback from the shown banner's config that the banner closed, then
     * detaches the view. Any missing link in the chain of model, config or callback skips only the
     * notification.
     */
    private void notifyClosed() {
        if (currentModel != null) {
            ADOnlineConfig config = currentModel.getConfig();
            if (config != null) {
                OnAdCallback callback = config.getAdCallback();
                if (callback != null) {
                    callback.onClose();
                }
            }
        }
        removeBannerView();
    }

    /**
     * Creates a new wrap-content FrameLayout on every call and pins it to the bottom center of the
     * activity's content area. It also makes this container the one layoutRef points to.
     */
    private FrameLayout createContainer(Activity activity) {
        FrameLayout frameLayout = new FrameLayout(activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutRef = new WeakReference<>(frameLayout);
        activity.addContentView(frameLayout, params);
        return frameLayout;
    }

    /**
     * Starts reloading every not-ready banner first, then removes the container and releases the
     * shown model.
     */
    void closeAd() {
        loadBanners();
        removeBannerView();
    }

    /**
     * Returns early without releasing anything when there is no current activity or the container
     * has already been collected or cleared. Otherwise releaseAd runs even if the removal threw.
     */
    private void removeBannerView() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            return;
        }
        ViewGroup viewGroup = getContainer();
        if (viewGroup == null) {
            return;
        }
        try {
            ViewGroup contentView = (ViewGroup) activity.getWindow()
                    .getDecorView().findViewById(android.R.id.content);
            if (contentView == null) {
                return;
            }
            // The banner's own views are removed from the container before the container is
            // detached from the content view.
            viewGroup.removeAllViews();
            contentView.removeView(viewGroup);
        } catch (Exception e) {
            e.printStackTrace();
        }
        releaseAd();
    }

    /**
     * Each reload gets a new listener, but AdManager only attaches it to banners that have none.
     */
    private void loadBanners() {
        Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(bannerLogPrefix + "load banner ad is fail ,activity is null");
            return;
        }
        AdManager.loadBanners(activity, createListener());
    }

    /**
     * Uses currentModel, not the banner that raised an event, so events from any banner carry the
     * shown banner's page, or null before any show.
     */
    private String getPage() {
        return AdManager.getPage(currentModel);
    }

    /**
     * The page and media name in every event come from currentModel at the time the event fires.
     */
    private OnAdListener createListener() {
        return new OnAdListener() {
            @Override
            public void onAdStartLoad(String platformName, String appKey, String subKey) {
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "load", appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdLoad(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " banner onAdLoad");
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "fetch", appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdLoadFail(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " banner onAdLoadFail,code:" + code + " msg:" + msg);
                // The current banner is re-checked before the failure is tracked. A failure of a
                // different banner only gets tracked.
                handleLoadFail(appKey, subKey);
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "fail", appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdShow(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " banner onAdShow");
                AppUtils.showToast(platformName+" show");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "banner", "show", getMediaName());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "show", appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdShowFail(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " banner onAdShowFail,code:" + code + " msg:" + msg);
                // showAd continues after showIndex, so each show failure moves on to the next
                // ready banner until the list runs out.
                showAd();
            }

            @Override
            public void onAdShouldLaunch(String platformName, String appKey, String subKey) {

            }

            @Override
            public void onAdClicked(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " banner onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "banner", "click", getMediaName());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "click", appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdClosed(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " banner onAdClosed");
                // Reloading is started before notifyClosed, because notifyClosed releases
                // currentModel by way of removeBannerView.
                loadBanners();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "banner", "close", getMediaName());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "banner", "close", appKey, subKey, getPage(), platformName);
                notifyClosed();
            }

            @Override
            public void onAdCompleted(String platformName, String appKey, String subKey) {
                LogUtils.d(logPrefix + platformName + " banner onAdCompleted");
            }

            @Override
            public void onAdError(String platformName, String appKey, String subKey, int code, String msg) {
                LogUtils.d(logPrefix + platformName + " banner onAdError,code:" + code + " msg:" + msg);
            }

            @Override
            public void onTick(String platformName, String appKey, String subKey, long millisUntilFinished) {

            }
        };
    }

    /**
     * Sizes the container from the config's image width and height after AppUtils.dip2px. The size
     * is scaled down to the screen width while keeping the aspect ratio. If those come out as 800
     * and 120 px on a 720 px wide screen, the height becomes 120*720/800 = 108 and the width 720.
     * Integer division rounds the height down.
     */
    private void applyLayoutSize(Activity activity, ViewGroup viewGroup, ADOnlineConfig config) {
        if (activity == null || viewGroup == null || config == null) {
            return;
        }
        // 针对特定广告平台(gdt,facebook,admob)取消自定义的banner宽高设置.
        if (isExcludedPlatform()) {
            return;
        }

        // These are the params set by addContentView in createContainer, so they are present when
        // the view comes from there.
        ViewGroup.LayoutParams params = viewGroup.getLayoutParams();
        int imageW = AppUtils.dip2px(activity, config.getImageW());
        int imageH = AppUtils.dip2px(activity, config.getImageH());
        int screenWidth = AppUtils.getScreenWidthPx(activity);
        if (imageW > screenWidth) {
            imageH = (imageH * screenWidth) / imageW;
            imageW = screenWidth;
        }
        params.width = imageW;
        params.height = imageH;
        viewGroup.setLayoutParams(params);
    }

    /**
     * Matches currentModel's platform name exactly against the three names, so case matters. A
     * null name or no current model gives false, and custom sizing applies.
     */
    private boolean isExcludedPlatform() {
        if (currentModel != null) {
            String platform = currentModel.getPlatformName();
            //广点通、Facebook、Admob
            String[] platforms = new String[]{"gdt", "facebook", "admob"};
            for (String name : platforms) {
                if (name.equals(platform)) {
                    return true;
                }
            }
        }
        return false;
    }

    private String getMediaName() {
        if (currentModel != null) {
            return currentModel.getAdMedia();
        }
        return null;
    }

    /**
     * Returns null once releaseAd has cleared the reference or the view has been collected, and
     * callers then skip their view work.
     */
    private ViewGroup getContainer() {
        if (layoutRef != null) {
            return layoutRef.get();
        }
        return null;
    }

    /**
     * Failures reported with keys other than the current model's are ignored here. On a match it
     * reruns hasAd and either shows another ready banner or removes the view.
     */
    private void handleLoadFail(String appKey, String subKey) {
        if (currentModel != null) {
            String currentAppKey = currentModel.getAppKey();
            String currentSubKey = currentModel.getSubKey();
            if (!TextUtils.isEmpty(currentAppKey) && !TextUtils.isEmpty(currentSubKey)) {
                if (currentAppKey.equals(appKey) && currentSubKey.equals(subKey)) {
                    // 获取配置数据
                    ADOnlineConfig config = currentModel.getConfig();
                    // hasAd resets showIndex to -1, so showAd searches the list again from the
                    // first banner.
                    if (hasAd(BaseAgent.getCurrentActivity(), config)) {
                        showAd();
                    } else {
                        removeBannerView();
                    }
                }
            }
        }
    }

    /**
     * 生命周期:onResume
     */
    protected void onResume() {
        // Lets showAd run again and forwards the lifecycle event to the shown model.
        resumed = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    /**
     * 生命周期:onPause
     */
    protected void onPause() {
        // Stops later showAd calls, including those chained from listener callbacks, until
        // onResume or hasAd sets the flag again.
        resumed = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }

    /**
     * 生命周期:onDestroy
     */
    protected void onDestroy() {
        // Destroys the current model and drops the container reference, but it does not detach the
        // container from the activity.
        releaseAd();
    }

    /**
     * Clears resumed so that no further show happens, destroys the current banner and drops the
     * shared container reference.
     */
    private void releaseAd() {
        resumed = false;
        if (currentModel != null) {
            currentModel.onDestroy();
        }
        if (layoutRef != null) {
            layoutRef.clear();
            layoutRef = null;
        }
    }
}
