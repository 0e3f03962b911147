/*
 * Fills a SceneAdParams with a product id, a channel, an app key, a listener that prints its
 * success flag and id, and debug on. It then calls initSdk and prints whether the core reports
 * itself initialized.
 */
package com.xm.ark.example;

import android.app.Application;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.SceneAdParams;

/**
 * 示例应用：在 onCreate 中按应用的方式启动 SDK
 */
public class ExampleApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SceneAdParams params = new SceneAdParams();
        params.setPrdid("demo");
        params.setChannel("8001");
        params.setShuMengAppKey("demo-shumeng-key");
        params.setShumengInitListener((success, cdid) -> System.out.println("shumeng init: " + success + " " + cdid));
        params.setDebug(true);
        AdSdkCore.initSdk(this, params);
        System.out.println("initSdk: initialized=" + AdSdkCore.isInitialized());
    }
}
