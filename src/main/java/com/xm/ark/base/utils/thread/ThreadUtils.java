/*
 * Routes work either to the main thread, through a Handler on the main Looper, or to the shared
 * cached pool.
 */
package com.xm.ark.base.utils.thread;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    /** 投递到主线程。 */
    public static void runInUIThread(Runnable runnable) {
        // Always posts, even from the main thread, so the runnable runs after the current message
        // finishes.
        runInUIThread(runnable, false);
    }

    /** @param now 已在主线程时是否立即执行 */
    public static void runInUIThread(Runnable runnable, boolean now) {
        if (now && Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            // A new Handler is created per call, but all of them post to the same main queue in
            // order.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void runInGlobalWorkThread(Runnable runnable) {
        CommonCachedExecutors.runInThread(runnable);
    }
}
