/*
 * Lifecycle callbacks that time each resumed period. When an activity pauses, they track a
 * page_view event with the activity class name and how long it was resumed. The other callbacks do
 * nothing.
 */
package com.xm.ark.sensorsdata;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 内部打点的页面浏览：Activity 离开前台时上报页面名称和停留时长
 */
public class TrackLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    /**
     * Shared by all activities; it matches the pausing activity because Android pauses one
     * activity before resuming the next.
     */
    private long resumeTime;

    @Override
    public void onActivityResumed(Activity activity) {
        resumeTime = SystemClock.uptimeMillis();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("page", activity.getClass().getName());
            // Before any resume, resumeTime is 0, so the duration equals the uptime since boot.
            properties.put("duration", SystemClock.uptimeMillis() - resumeTime);
        } catch (JSONException e) {
            // The key and value are never null or non-finite here; the checked exception is
            // wrapped so the callback needs no throws clause.
            throw new IllegalStateException(e);
        }
        SensorsTracker.getInstance().track("page_view", properties);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
