/*
 * Counts launches in the "app_start" preferences: it reads start_count with a default of 0, adds
 * one, saves it and logs the new value, so the first call logs 1.
 */
package unnamed;

import android.app.Application;

import com.xm.ark.base.utils.log.LogUtils;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 记录应用启动次数
 */
public final class AppStartHelper {

    public static void init(Application application) {
        SharePrefenceUtils sp = new SharePrefenceUtils(application, "app_start");
        int count = sp.getInt("start_count", 0) + 1;
        sp.putInt("start_count", count);
        LogUtils.logi("AppStartHelper", "app start #" + count);
    }
}
