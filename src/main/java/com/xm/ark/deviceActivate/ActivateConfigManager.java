/*
 * Keeps the per-type report thresholds, the activation flag and the listeners for activation
 * results. registerConfig fills the type map, and requiredTimes copies it into a plain
 * type-to-count map for the server check. setActivated keeps the verdict in memory and in the
 * "activate" preferences, then notifies listeners. loadLocalConfig restores the saved flag on a
 * later start. The config and listener maps are guarded by the instance lock.
 */
package com.xm.ark.deviceActivate;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;
import com.xm.ark.stubs.ActivateServer;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ActivateConfigManager {

    private static final ActivateConfigManager INSTANCE = new ActivateConfigManager();
    private static final String KEY_ACTIVATED = "activated";

    private final Map<Integer, ActivateConfig> configs = new HashMap<>();
    /** 监听 -> 是否只听一次 */
    private final Map<ActivateListener, Boolean> listeners = new LinkedHashMap<>();
    private boolean activated;

    public static ActivateConfigManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addListener(ActivateListener listener, boolean once) {
        // Adding the same listener again only replaces its once flag; it keeps its first position
        // in the notification order.
        listeners.put(listener, once);
    }

    public synchronized void registerConfig(int type, ActivateConfig config) {
        // A later config for the same type replaces the earlier one.
        configs.put(type, config);
    }

    public void reportEvent(int type, String value) {
        ActivateServer.report(AdSdkCore.getDeviceId(AdSdkCore.getApplication()), type, value);
    }

    /** 读取本地保存的激活结果 */
    public void loadLocalConfig() {
        // Defaults to false when nothing was saved yet, for example on first launch.
        activated = sp().getBoolean(KEY_ACTIVATED, false);
    }

    boolean isActivated() {
        return activated;
    }

    /** 各激活类型需要的上报次数 */
    synchronized Map<Integer, Integer> requiredTimes() {
        // Built under the lock, so the caller gets a snapshot that later registerConfig calls
        // don't change; for example, type 1 registered with 3 times gives {1=3}.
        Map<Integer, Integer> required = new HashMap<>();
        for (Map.Entry<Integer, ActivateConfig> e : configs.entrySet()) {
            required.put(e.getKey(), e.getValue().getTimes());
        }
        return required;
    }

    void setActivated(boolean value) {
        activated = value;
        sp().putBoolean(KEY_ACTIVATED, value);
        Map<ActivateListener, Boolean> current;
        synchronized (this) {
            // The snapshot is taken under the lock so the callbacks run outside it; a listener
            // added from inside a callback is not called in this round.
            current = new LinkedHashMap<>(listeners);
            // Once-listeners are removed only after the snapshot, so each one still gets this
            // result exactly one time.
            listeners.values().removeIf(once -> once);
        }
        for (ActivateListener listener : current.keySet()) {
            listener.onActivateResult(value);
        }
    }

    private static SharePrefenceUtils sp() {
        // A new wrapper over the "activate" preferences file is created on every call; nothing is
        // cached.
        return new SharePrefenceUtils(AdSdkCore.getApplication(), "activate");
    }
}
