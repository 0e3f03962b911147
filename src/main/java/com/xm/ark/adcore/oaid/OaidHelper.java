/*
 * Lazy singleton that reads the oaid on each init call and stores it through AdSdkCore.updateOaid
 * before running the callback.
 */
package com.xm.ark.adcore.oaid;

import android.app.Application;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.stubs.OaidProvider;

/**
 * 获取设备 oaid，存入 AdSdkCore 的设备信息后回调
 */
public final class OaidHelper {

    private static OaidHelper instance;

    private OaidHelper() {
    }

    public static synchronized OaidHelper getInstance(Application application) {
        if (instance == null) {
            instance = new OaidHelper();
        }
        return instance;
    }

    public void init(Application application, Runnable onReady) {
        AdSdkCore.updateOaid(OaidProvider.getOaid(application));
        // Runs synchronously on the caller's thread right after the update, so onReady can already
        // read the new oaid from AdSdkCore. A null onReady throws here, after the update has been
        // applied.
        onReady.run();
    }
}
