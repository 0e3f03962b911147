/*
 * Single instance that turns each StatEvent into a record of type, key and values and sends it as
 * "stat" through AnalyticsServer. Until start runs, records wait in a list. The handler and start
 * both lock the instance, so no event falls between the flush and the started flag.
 */
package com.xm.ark.statistics;

import android.app.Application;

import com.xm.ark.stubs.AnalyticsServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.StatEvent;
import unnamed.StatReporter;

/**
 * 统计打点：init() 后接收 EventBus 上的 StatEvent，start() 后发往统计服务器（之前收到的先暂存，start 时补发）
 */
public class StatisticsManager {
    private static final StatisticsManager INSTANCE = new StatisticsManager();
    private final List<JSONObject> pending = new ArrayList<>();
    private boolean started;

    /**
     * The application argument is ignored; every call returns the same instance.
     */
    public static StatisticsManager getInstance(Application application) {
        return INSTANCE;
    }

    public void init() {
        // EventBus rejects registering the same subscriber twice, so this check makes repeated
        // init calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public synchronized void start() {
        // Inside the lock the flag is set, pending records go out in arrival order, and the list
        // is cleared; calling start again sends nothing extra.
        started = true;
        for (JSONObject record : pending) {
            AnalyticsServer.send("stat", record);
        }
        pending.clear();
    }

    /**
     * POSTING runs the handler on the posting thread, so the send also happens on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public synchronized void onStatEvent(StatEvent event) {
        JSONObject record = StatReporter.put(new JSONObject(), "type", event.getType(),
                "key", event.getData().getKey(), "values", event.getData().getValues());
        if (started) {
            AnalyticsServer.send("stat", record);
        } else {
            pending.add(record);
        }
    }
}
