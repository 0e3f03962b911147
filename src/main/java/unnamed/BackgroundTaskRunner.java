/*
 * Only logs the name of the thread it runs on; it does no other work.
 */
package unnamed;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * 启动后台任务的收尾：记录后台任务已跑完
 */
public final class BackgroundTaskRunner {

    public static void run() {
        LogUtils.logi("BackgroundTaskRunner", "background tasks done on " + Thread.currentThread().getName());
    }
}
