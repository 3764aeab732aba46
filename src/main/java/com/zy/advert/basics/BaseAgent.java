/*
 * Keeps process-wide references to the application and the activity in front, plus a handler for
 * posting work to the UI thread. onCreate must be called from an activity first. It stores that
 * activity and registers a lifecycle tracker. From then on the tracker replaces the stored
 * activity on each create and resume, and clears it when that activity is destroyed.
 */
package com.zy.advert.basics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * Holds the application, the activity in front and a handler on the main looper for the whole SDK.
 */
public class BaseAgent {

    public static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private static Application application;
    /**
     * A weak reference, so holding the current activity does not stop a finished activity from
     * being garbage collected.
     */
    private static WeakReference<Activity> currentActivity;

    public static Application getApplication() {
        return application;
    }

    /**
     * 当前展示的页面,没有时为null
     */
    public static Activity getCurrentActivity() {
        return currentActivity == null ? null : currentActivity.get();
    }

    /**
     * Remembers the activity and its application, then follows the app's activities from here on.
     */
    public static void onCreate(Activity activity) {
        if (activity == null) {
            return;
        }
        currentActivity = new WeakReference<>(activity);
        // The tracker is registered only when the application changes. Repeat onCreate calls from
        // later activities therefore add no duplicate trackers.
        if (application != activity.getApplication()) {
            application = activity.getApplication();
            application.registerActivityLifecycleCallbacks(new ActivityTracker());
        }
    }

    private static class ActivityTracker implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears only when the destroyed activity is the stored one. Destroying an activity in
            // the background leaves the front one in place.
            if (getCurrentActivity() == activity) {
                currentActivity = null;
            }
        }
    }
}
