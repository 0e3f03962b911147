/*
 * Tracks whether any activity of the app is visible by counting started activities, and logs when
 * the count leaves or returns to zero. register creates a fresh observer with its own counter and
 * hooks it into the application returned by AdSdkCore.getApplication, which must be non-null at
 * that point.
 */
package com.xm.ark.adcore.core.managers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.utils.log.LogUtils;

/**
 * 观察应用进程的前后台切换（按已 start 的 Activity 计数）
 */
public final class ProcessLifecycleObserver implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ProcessLifecycle";
    /**
     * Example: A starts (0 to 1, foreground logged), B starts (1 to 2), A stops (2 to 1), B stops
     * (1 to 0, background logged). Activities started before register are not counted.
     */
    private int started;

    public static void register() {
        AdSdkCore.getApplication().registerActivityLifecycleCallbacks(new ProcessLifecycleObserver());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The post-increment compares the old value, so only the 0 to 1 transition logs.
        if (started++ == 0) {
            LogUtils.logi(TAG, "app foreground");
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The pre-decrement compares the new value, so only the 1 to 0 transition logs.
        if (--started == 0) {
            LogUtils.logi(TAG, "app background");
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
