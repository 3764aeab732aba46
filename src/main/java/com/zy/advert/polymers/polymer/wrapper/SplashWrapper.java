/*
 * Runs a waterfall of splash ads over the current activity. hasAd() resets the position, hands the
 * config to each model, attaches listeners and reports whether a model is ready. showAd() walks
 * the list from showIndex + 1, passes over models without an app key or sub key, and shows the
 * first usable one in a full-screen overlay added to the activity content. One listener type
 * drives the rest: a load failure moves to the next model, a show reveals a skip label with a
 * ClockTicker countdown, and a close or launch signal ends the flow. onSplashFinished() notifies
 * the config's splash listener, then removeSplashView() detaches the views and release() drops the
 * model, timer and references.
 */
package com.zy.advert.polymers.polymer.wrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zy.advert.basics.BaseAgent;
import com.zy.advert.basics.configs.ADOnlineConfig;
import com.zy.advert.basics.configs.adconfigbean.ConfigBean;
import com.zy.advert.basics.listener.OnAdListener;
import com.zy.advert.basics.listener.OnSplashListeners;
import com.zy.advert.basics.models.ADSplashModels;
import com.zy.advert.basics.utils.AppUtils;
import com.zy.advert.basics.utils.Constant;
import com.zy.advert.basics.utils.LogUtils;
import com.zy.advert.basics.utils.UmUtil;
import com.zy.advert.polymers.R;
import com.zy.advert.polymers.polymer.AdCtlManager;
import com.zy.advert.polymers.polymer.AdvertTool;
import com.zy.advert.polymers.polymer.statistics.DataAgent;
import com.zy.advert.polymers.polymer.utils.ClockTicker;
import com.zy.advert.polymers.polymer.utils.ConstantUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SplashWrapper {

    /**
     * Full-screen overlay the ad renders into. It is static, so every instance shares it until
     * release() clears it.
     */
    private static WeakReference<ViewGroup> splashLayoutRef;
    /**
     * Read by getAdGroup() as a fallback parent for the skip view; release() clears it.
     */
    private WeakReference<ViewGroup> groupRef;
    /**
     * The activity's android.R.id.content group. While it is null, ensureContainers() also builds
     * the skip view, so the two are created together.
     */
    private static WeakReference<ViewGroup> contentGroupRef;
    /**
     * Returned by getContainer() and cleared in release().
     */
    private WeakReference<ViewGroup> containerRef;
    /**
     * Set by onResume() and cleared by onPause() and release(); the countdown's timeEnd only
     * finishes the splash while it is true.
     */
    private boolean resumed;
    /**
     * index of the ad now showing
     */
    private int showIndex = -1;
    /**
     * Model being shown, set in showAd() and nulled in release(). onSplashFinished() returns early
     * when it is null, so a second finish after release does nothing.
     */
    ADSplashModels currentModel;
    /**
     * now showing activity
     */
    private WeakReference<Activity> activityRef;
    /**
     * Created on the first onAdShow. While it exists, a further onAdShow ends the splash instead
     * of restarting the countdown.
     */
    private ClockTicker clockTicker;
    private final String logPrefix = "zy_splash ";
    private final String tagPrefix = "zy_";
    /**
     * Set on onAdShow and cleared once the close event is tracked, so close is reported at most
     * once per show.
     */
    private boolean adShown;
    private WeakReference<TextView> skipViewRef;
    /**
     * Platform from the last onAdShow, used by the skip click's close event.
     */
    private String showingPlatform;

    /**
     * Prepares the waterfall and reports whether a model is ready. Constant.startSplashTime is
     * stamped before any check. Returns false for a null config, a null or finishing activity, an
     * empty model list, or when AdCtlManager reports control for "splash".
     */
    boolean hasAd(Activity activity, ADOnlineConfig config) {
        // Resets the waterfall so the next showAd() starts from the first model.
        showIndex = -1;
        Constant.startSplashTime = System.currentTimeMillis();
        if (config == null || activity == null || activity.isFinishing()) {
            LogUtils.d(logPrefix + "config is null or activity is null");
            return false;
        }
        this.activityRef = new WeakReference<>(activity);

        final ArrayList<ADSplashModels> adModels = AdManager.getSplashes();
        if (adModels == null || adModels.size() <= 0) {
            LogUtils.d(logPrefix + "no splash ad!");
            return false;
        }

        ConfigBean configBean = AdvertTool.getADTool().getManager().getConfigWrapper().getConfigBean();

        // The control check runs only once a non-empty list exists, and it blocks the whole
        // waterfall rather than single models.
        boolean hasControl = AdCtlManager.hasControl(activity.getApplication(), configBean, config, "splash");
        if (hasControl) {
            LogUtils.d(logPrefix + "control don't show!");
            return false;
        }

        // Every model gets the config before readiness is checked, so onSplashFinished() can reach
        // the splash listener through whichever model ends up current.
        for (ADSplashModels splashModel : adModels) {
            splashModel.setConfig(config);
        }
        // Returns true at the first ready model. Models after it get no listener here; showAd()
        // attaches one when it reaches them.
        for (ADSplashModels splashModel : adModels) {
            OnAdListener listener = splashModel.getAdListener();
            if (listener == null) {
                splashModel.setAdListener(createAdListener());
            }

            if (splashModel.isReady()) {
                LogUtils.d(logPrefix + "has ad true");
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the waterfall. It starts at showIndex + 1, increments showIndex for each model
     * tried, including ones passed over, shows the first model with both keys and returns.
     * Example: showIndex -1, three models, model 0 has an empty sub key: showIndex goes to 0, then
     * 1, and model 1 is shown. A later load failure re-enters here and tries index 2.
     */
    void showAd() {
        // With no foreground activity nothing is shown and showIndex keeps its value.
        final Activity activity = BaseAgent.getCurrentActivity();
        if (activity == null) {
            LogUtils.d(tagPrefix + "not in foreground don't show splash");
            return;
        }

        ArrayList<ADSplashModels> adModels = AdManager.getSplashes();
        int adSize = adModels.size();

        // An empty list tears down any overlay and releases state without calling the splash
        // listener.
        if (adSize <= 0) {
            removeSplashView();
            return;
        }

        LogUtils.d(tagPrefix + "showAd" + ",showIndex:" + showIndex + " adSize:" + adSize);
        // Once every index has been tried the loop runs zero times and control falls to
        // onSplashFinished().
        if (showIndex < adSize) {

            for (int i = showIndex + 1; i < adSize; i++) {

                showIndex++;
                ADSplashModels splashModel = adModels.get(i);
                String appKey = splashModel.getAppKey();
                String subKey = splashModel.getSubKey();
                String platformName = splashModel.getPlatformName();

                if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(subKey)) {
                    continue;
                }
                currentModel = splashModel;
                LogUtils.d(tagPrefix + platformName + " start splash appKey:" + appKey + " subKey:" + subKey);
                OnAdListener listener = currentModel.getAdListener();
                if (listener == null) {
                    currentModel.setAdListener(createAdListener());
                }

                // Views must be built on the UI thread. Off it, the work is posted and
                // currentModel is read again at run time, so a release() in between skips the
                // show.
                if (!AppUtils.isMainThread()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (currentModel != null) {
                                ensureContainers(activity);
                                currentModel.showAd(getGroup(splashLayoutRef));
                            }

                        }
                    });
                } else {
                    ensureContainers(activity);
                    currentModel.showAd(getGroup(splashLayoutRef));
                }
                return;
            }

        }

        onSplashFinished();

    }

    /**
     * Builds the shared containers only when their refs are null, so repeated showAd() calls
     * reuse one overlay. The skip view is added after the overlay, so it sits above it; it starts
     * INVISIBLE and is revealed in onAdShow.
     */
    private void ensureContainers(Activity activity) {
        if (splashLayoutRef == null) {
            FrameLayout splashLayout = new FrameLayout(activity);
            splashLayoutRef = new WeakReference<>(splashLayout);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

            try {
                // splashLayoutRef is already set at this point, so if adding fails a later call
                // will not retry.
                activity.addContentView(splashLayout, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (contentGroupRef == null) {
            // The skip view goes into the content group, not the overlay, so removeViews()
            // detaches it from the content group separately.
            ViewGroup contentGroup = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
            contentGroupRef = new WeakReference<>(contentGroup);

            TextView skipView = createSkipView(contentGroup);
            skipViewRef = new WeakReference<>(skipView);
        }
    }


    /**
     * One listener is created lazily per model. Its callbacks act on this wrapper's current state
     * rather than on the model that fired them.
     */
    @NonNull
    private OnAdListener createAdListener() {
        return new OnAdListener() {
            @Override
            public void onAdStartLoad(String platformName, String appKey, String subKey) {
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "splash", "load",
                        appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdLoad(String platformName, String appKey, String subKey) {
                LogUtils.d(tagPrefix + platformName + " splash onAdLoad");
                ConstantUtil.isShowSplash = true;
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "splash", "fetch",
                        appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdLoadFail(String platformName, String appKey, String subKey, int errCode, String errMsg) {
                LogUtils.d(tagPrefix + platformName + " splash onAdLoadFail,code:" + errCode + " msg:" + errMsg);
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "splash", "fail",
                        appKey, subKey, getPage(), platformName);
                AppUtils.showToast("load " + platformName + " fail");
                // Load failure falls through to the next model in the waterfall.
                showAd();
            }

            @Override
            public void onAdShow(String platformName, String appKey, String subKey) {
                LogUtils.d(tagPrefix + platformName + " splash onAdShow");
                adShown = true;
                ConstantUtil.isShowSplash = true;
                showingPlatform = platformName;
                AppUtils.showToast(platformName + " splash show");
                // The first show starts the countdown; a second show while the timer exists ends
                // the splash instead.
                showSkipButton();
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "splash", "show", getAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "splash", "show",
                        appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdShowFail(String platformName, String appKey, String subKey, int errCode, String errMsg) {
                LogUtils.d(tagPrefix + platformName + " splash onAdShowFail" + ",code:" + errCode + " msg:" + errMsg);
            }

            @Override
            public void onAdClicked(String platformName, String appKey, String subKey) {
                LogUtils.d(tagPrefix + platformName + " splash onAdClicked");
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), platformName, "splash", "click", getAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "splash", "click",
                        appKey, subKey, getPage(), platformName);
            }

            @Override
            public void onAdClosed(String platformName, String appKey, String subKey) {
                LogUtils.d(tagPrefix + platformName + " splash onAdClosed");
                // Close and should-launch both end the flow through the same path.
                onSplashFinished();

            }

            @Override
            public void onAdCompleted(String platformName, String appKey, String subKey) {
                LogUtils.d(tagPrefix + platformName + " splash onAdCompleted");

            }

            @Override
            public void onAdError(String platformName, String appKey, String subKey, int errCode, String errMsg) {
                LogUtils.d(tagPrefix + platformName + " splash onAdError,code:" + errCode + " msg:" + errMsg);
            }

            @Override
            public void onTick(String platformName, String appKey, String subKey, long time) {
                LogUtils.d("pq_" + platformName + " splash onTick");
            }

            @Override
            public void onAdShouldLaunch(String platformName, String appKey, String subKey) {
                LogUtils.d(tagPrefix + platformName + " splash onAdShouldLaunch");
                onSplashFinished();

            }
        };
    }

    /**
     * Page label from AdManager for the current model, passed to every tracking event.
     */
    private String getPage() {
        return AdManager.getPage(currentModel);
    }

    /**
     * Ends the flow. It resets showIndex, clears the global showing flag, reports close once if a
     * show was recorded, calls the config's onAdShouldLaunch unless Constant.showPermission is
     * set, then tears down views and state. With no current model it only resets showIndex.
     */
    private void onSplashFinished() {
        showIndex = -1;
        if (currentModel == null) {
            return;
        }
        ConstantUtil.isShowSplash = false;
        final ADOnlineConfig config = currentModel.getConfig();
        OnSplashListeners splashListener = null;

        if (config != null) {
            splashListener = config.getSplashListener();
        }
        // While Constant.showPermission is set the launch callback is held back, but the views are
        // still removed.
        if (splashListener != null && !Constant.showPermission) {

            if (currentModel != null && adShown) {
                adShown = false;
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), currentModel.getPlatformName(), "splash", "close", getAdMedia());
                DataAgent.getInstance().trackAdEvent(BaseAgent.getApplication(), "splash", "close",
                        currentModel.getAppKey(), currentModel.getSubKey(), getPage(), currentModel.getPlatformName());
            }
            LogUtils.d(tagPrefix + "start close splash");
            splashListener.onAdShouldLaunch();
        }

        removeSplashView();
    }

    /**
     * Detaches views only when both the content group and the overlay are still reachable;
     * release() runs in every case. Off the main thread, removal is posted to BaseAgent.HANDLER
     * with the views captured first, because release() nulls their references right after.
     */
    private void removeSplashView() {
        final ViewGroup contentGroup = getGroup(contentGroupRef);
        final ViewGroup splashLayout = getGroup(splashLayoutRef);
        final TextView skipView = getSkipView();

        if (contentGroup != null && splashLayout != null) {
            LogUtils.d(tagPrefix + "remove splash view");
            if (AppUtils.isMainThread()) {
                removeViews(contentGroup, splashLayout, skipView);
            } else {
                Runnable task = new Runnable() {
                    @Override
                    public void run() {
                        removeViews(contentGroup, splashLayout, skipView);
                    }
                };
                try {
                    BaseAgent.HANDLER.post(task);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        release();
    }

    /**
     * Hides and detaches the skip view, then detaches the overlay. Errors are only logged.
     */
    private void removeViews(ViewGroup contentGroup, ViewGroup splashLayout, TextView skipView) {
        try {
            if (skipView != null) {
                skipView.setVisibility(View.GONE);
                contentGroup.removeView(skipView);
            }
            splashLayout.removeAllViews();
            contentGroup.removeView(splashLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-safe read of a weak view reference.
     */
    private static ViewGroup getGroup(WeakReference<ViewGroup> reference) {
        if (reference != null) {
            return reference.get();
        }
        return null;
    }

    private String getAdMedia() {
        if (currentModel != null) {
            return currentModel.getAdMedia();
        }
        return null;
    }

    /**
     * post() runs the text update on the skip view's UI thread whatever thread the ticker uses.
     * R.string.sdk_ad_cancel is a format with one integer, the seconds cast to int.
     */
    private void updateCountdown(final long time) {
        final TextView skipView = getSkipView();
        if (skipView != null) {
            skipView.post(new Runnable() {
                @Override
                public void run() {
                    String countdownText = skipView.getContext().getString(R.string.sdk_ad_cancel);
                    skipView.setText(String.format(countdownText, (int) time));
                }
            });

        }
    }

    /**
     * A timer that still exists means a show was already handled, so this ends the splash.
     */
    private void showSkipButton() {
        if (clockTicker != null) {
            onSplashFinished();
            return;
        }
        startTimer();
        TextView skipView = getSkipView();
        if (skipView != null) {
            skipView.setVisibility(View.VISIBLE);
        }

        // If the content-group skip view is gone, a new one is created in the ad group when that
        // reference is held.
        ViewGroup adGroup = getAdGroup();
        if (skipView == null && adGroup != null) {
            TextView view = createSkipView(adGroup);
            skipViewRef = new WeakReference<>(view);
        }
    }

    /**
     * Replaces any running ticker with one that ends 5500 ms from now; each tick feeds the
     * remaining seconds to the skip label.
     */
    private void startTimer() {
        if (clockTicker != null) {
            clockTicker.release();
            clockTicker = null;
        }
        clockTicker = new ClockTicker();
        long endTime = System.currentTimeMillis() + 5500;
        clockTicker.setEndTime(endTime);
        clockTicker.setClockListener(new ClockTicker.ClockListener() {
            @Override
            public void timeEnd() {
                // Expiry is ignored with no foreground activity or while paused, leaving a close,
                // skip or ad callback to end the splash.
                if (BaseAgent.getCurrentActivity() == null) {
                    return;
                }
                if (!resumed) {
                    return;
                }
                LogUtils.d(logPrefix + "timeEnd");
                onSplashFinished();
            }

            @Override
            public void onTick(long seconds) {
                LogUtils.d("pq_" + "splash" + "onTick:" + seconds);
                updateCountdown(seconds);
            }
        });

        clockTicker.start();

    }

    private ViewGroup getAdGroup() {
        return groupRef == null ? null : groupRef.get();
    }

    final ViewGroup getContainer() {
        return containerRef == null ? null : containerRef.get();
    }

    private TextView getSkipView() {
        return skipViewRef == null ? null : skipViewRef.get();
    }

    /**
     * Builds the skip label and adds it to the group before choosing layout params by group type.
     * Relative, Frame and Linear layouts place it top-right with a 6 dp right margin and a 16 dp
     * top margin; ConstraintLayout gets equivalent constraints. Any other group keeps the params
     * addView gave it.
     */
    private TextView createSkipView(@NonNull ViewGroup adGroup) {
        Context context = adGroup.getContext();
        TextView skipView = new TextView(context);
        skipView.setVisibility(View.INVISIBLE);
        // The fixed id is what the ConstraintSet below targets.
        skipView.setId(R.id.text_skip);
        adGroup.addView(skipView);
        skipView.setBackgroundResource(R.drawable.sdk_ad_count_cancel);
        skipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        skipView.setMinHeight(dpToPx(context, 34));
        skipView.setMinWidth(dpToPx(context, 88));
        skipView.setGravity(Gravity.CENTER);
        String countdownText = skipView.getContext().getString(R.string.sdk_ad_cancel);
        // The label shows 5 seconds before the ticker's first tick.
        skipView.setText(String.format(countdownText, 5));
        skipView.setTextColor(Color.BLACK);
        int paddingHorizontal = dpToPx(context, 12);
        int paddingVertical = dpToPx(context, 4);
        skipView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        skipView.setClickable(true);
        skipView.setFocusable(true);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.d("zy_splash skip");
                // Skipping counts as closing the splash. The event goes first, while the model is
                // still held.
                UmUtil.customUmEvent(BaseAgent.getCurrentActivity(), showingPlatform, "splash", "close", getAdMedia());
                onSplashFinished();
            }
        });

        if (adGroup instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = dpToPx(context, 6);
            layoutParams.topMargin = dpToPx(context, 16);
            skipView.setLayoutParams(layoutParams);

        } else if (adGroup instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.rightMargin = dpToPx(context, 6);
            layoutParams.topMargin = dpToPx(context, 16);
            skipView.setLayoutParams(layoutParams);

        } else if (adGroup instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            layoutParams.gravity = Gravity.TOP | Gravity.END;
            layoutParams.rightMargin = dpToPx(context, 6);
            layoutParams.topMargin = dpToPx(context, 16);
            skipView.setLayoutParams(layoutParams);
        } else if (adGroup instanceof ConstraintLayout) {
            ConstraintSet cs = new ConstraintSet();
            // clone copies constraints of children already in the layout, which includes the skip
            // view added above.
            cs.clone((ConstraintLayout) adGroup);
            cs.constrainWidth(skipView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
            cs.constrainHeight(skipView.getId(), ViewGroup.LayoutParams.WRAP_CONTENT);
            cs.connect(skipView.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, dpToPx(context, 6));
            cs.connect(skipView.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP, dpToPx(context, 16));
            cs.applyTo((ConstraintLayout) adGroup);
        }
        return skipView;
    }

    /**
     * Rounds to the nearest pixel: 34 dp at density 2.75 gives 34 × 2.75 + 0.5 = 94.0, so 94 px.
     */
    private int dpToPx(Context context, float dp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Lifecycle hooks are forwarded to the current model, and resumed gates the timer's expiry.
     */
    protected void onResume() {
        resumed = true;
        if (currentModel != null) {
            currentModel.onResume();
        }
    }

    protected void onPause() {
        resumed = false;
        if (currentModel != null) {
            currentModel.onPause();
        }
    }


    /**
     * Releases state without removing views or calling the splash listener.
     */
    protected void onDestroy() {
        release();
    }

    /**
     * Calls the model's onDestroy before dropping it, stops the timer and clears every weak
     * reference, including the static ones shared across instances. The next showAd() then
     * rebuilds the overlay and skip view.
     */
    private void release() {
        if (currentModel != null) {
            currentModel.onDestroy();
            currentModel = null;
        }
        resumed = false;

        if (clockTicker != null) {
            clockTicker.release();
            clockTicker = null;
        }

        if (groupRef != null) {
            groupRef.clear();
            groupRef = null;
        }

        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        if (containerRef != null) {
            containerRef.clear();
            containerRef = null;
        }

        if (splashLayoutRef != null) {
            splashLayoutRef.clear();
            splashLayoutRef = null;
        }

        if (contentGroupRef != null) {
            contentGroupRef.clear();
            contentGroupRef = null;
        }

        if (skipViewRef != null) {
            skipViewRef.clear();
            skipViewRef = null;
        }

        if (!TextUtils.isEmpty(showingPlatform)) {
            showingPlatform = null;
        }

    }

}
