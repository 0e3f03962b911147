/*
 * Only logs the application's package name to mark that startup finished; it does no other work.
 */
package unnamed;

import android.app.Application;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * SDK 启动的最后一步：记录启动完成
 */
public class StartupTask {

    public void run(Application application) {
        LogUtils.logi("StartupTask", "sdk started in " + application.getPackageName());
    }
}
