/*
 * Lifecycle callbacks that remember the most recently resumed Activity through a static weak
 * reference. getTopActivity can then be called from anywhere without the tracker keeping a
 * destroyed Activity alive.
 */
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 跟踪 Activity 生命周期，记住最后一个 resume 的 Activity
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static WeakReference<Activity> topActivity;

    public ActivityLifecycleTracker(SceneAdParams params) {
    }

    public static Activity getTopActivity() {
        // Returns null before any resume, after the top Activity is destroyed, or once the garbage
        // collector has collected it.
        return topActivity != null ? topActivity.get() : null;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed Activity is the remembered one. Destroying a background
        // Activity leaves the top untouched.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
