/*
 * Single cached thread pool shared through a singleton; runInThread and execute both hand tasks to
 * it.
 */
package com.xm.ark.base.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** 共享的缓存线程池。 */
public final class CommonCachedExecutors {

    private static final CommonCachedExecutors INSTANCE = new CommonCachedExecutors();
    /**
     * Cached pools create threads as needed and reuse idle ones. Every thread is named
     * "ark-worker" and marked daemon, so pending work does not keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "ark-worker");
        t.setDaemon(true);
        return t;
    });

    public static CommonCachedExecutors getInstance() {
        return INSTANCE;
    }

    public static void runInThread(Runnable runnable) {
        INSTANCE.execute(runnable);
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
