/*
 * Fills only requests whose source equals SOURCE and calls back before returning; show adds a text
 * view to the activity's content root and marks the ad shown, so a second show fails, and a click
 * on the view closes it.
 */
package com.xm.ark.stubs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 广告联盟的替身（stand-in，不在此重建）：一个普通的网络，来源名为 {@value #SOURCE}。
 * 加载时用配置给的 ecpm 填充一个广告；展示时把广告放进给定的 Activity，点击即关闭。
 * 其他来源没有填充。
 */
public final class AdNetwork {

    public static final String SOURCE = "stub";

    public interface LoadCallback {
        void onLoaded(Ad ad);

        void onFailed(String message);
    }

    public interface ShowCallback {
        void onShowed();

        void onShowFailed(String message);

        void onClosed();
    }

    public static final class Ad {
        public final String source;
        public final String placementId;
        public final double ecpm;
        private View view;
        private boolean shown;

        Ad(String source, String placementId, double ecpm) {
            this.source = source;
            this.placementId = placementId;
            this.ecpm = ecpm;
        }

        public boolean isShown() {
            return shown;
        }
    }

    private AdNetwork() {
    }

    public static void load(String source, String placementId, double ecpm, LoadCallback callback) {
        if (!SOURCE.equals(source)) {
            callback.onFailed("no fill from source " + source + " for " + placementId);
            return;
        }
        callback.onLoaded(new Ad(source, placementId, ecpm));
    }

    public static void show(Activity activity, Ad ad, ShowCallback callback) {
        if (activity == null || activity.isFinishing() || ad.shown) {
            callback.onShowFailed(ad.shown ? "ad already shown" : "no activity to show in");
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad " + ad.placementId + " ecpm " + ad.ecpm);
        view.setOnClickListener(v -> close(ad, callback));
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(view);
        ad.view = view;
        ad.shown = true;
        callback.onShowed();
    }

    /** 用户关闭广告：移除广告视图并报告关闭。 */
    public static void close(Ad ad, ShowCallback callback) {
        if (ad.view != null && ad.view.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.view.getParent()).removeView(ad.view);
        }
        ad.view = null;
        callback.onClosed();
    }
}
