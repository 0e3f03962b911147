/*
 * Drives the SDK the way a host app would and prints every result. onCreate reads the channel,
 * sets the user id and reads it back, then reports an open event. loadKnown builds an AdWorker for
 * KNOWN_POSITION whose listener shows the ad as soon as it reports loaded, then prints the shown
 * ad's placement and ecpm. closeAndRelease acts on that same stored worker. loadUnknown builds a
 * worker for a second position with a print-only listener, so its outcome appears only as printed
 * callbacks.
 */
package com.xm.ark.example;

import android.app.Activity;
import android.os.Bundle;

import com.xm.ark.adcore.ad.data.AdInfo;
import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.IAdListener2;
import com.xm.ark.adcore.core.bean.ErrorInfo;
import com.xm.ark.base.common.ad.SceneAdRequest;

/**
 * 示例页面：像应用一样使用 SDK，并打印每个调用的结果和每个监听回调
 */
public class ExampleActivity extends Activity {

    /** 广告服务器替身文件里的广告位 */
    static final String KNOWN_POSITION = "1001";
    /**
     * Position id used by loadUnknown, to show what the callbacks print for a position other than
     * KNOWN_POSITION.
     */
    static final String UNKNOWN_POSITION = "9999";

    /**
     * Only loadKnown sets this, and its listener and closeAndRelease read it, so closeAndRelease
     * must come after loadKnown or it dereferences null.
     */
    private AdWorker worker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.out.println("getChannel: " + AdSdkCore.getChannel(this));
        AdSdkCore.setUserId("user-1");
        System.out.println("getUserId: " + AdSdkCore.getUserId());
        AdSdkCore.reportEvent("example_open", "{\"from\":\"launcher\"}");
        System.out.println("reportEvent: example_open");
    }

    /** 加载已知广告位，加载成功后展示 */
    void loadKnown() {
        worker = new AdWorker(this, new SceneAdRequest(KNOWN_POSITION));
        worker.setListener(new Printer(KNOWN_POSITION) {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // Showing from inside the loaded callback chains the two steps; the base Printer
                // line prints first because super runs before show.
                worker.show(ExampleActivity.this);
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                AdInfo info = worker.getAdInfo();
                System.out.println("  shown ad: placement=" + info.getPlacementId() + " ecpm=" + info.getEcpm());
            }
        });
        worker.cancelLoad();
    }

    /** 用户关闭广告，然后释放 */
    void closeAndRelease() {
        worker.notifyClosed();
        worker.releaseAsync();
    }

    void loadUnknown() {
        AdWorker unknown = new AdWorker(this, new SceneAdRequest(UNKNOWN_POSITION));
        unknown.setListener(new Printer(UNKNOWN_POSITION));
        unknown.cancelLoad();
    }

    private static class Printer implements IAdListener2 {
        private final String position;

        Printer(String position) {
            this.position = position;
        }

        @Override
        public void onAdLoaded() {
            System.out.println("[" + position + "] onAdLoaded");
        }

        @Override
        public void onAdFailed(String msg) {
            System.out.println("[" + position + "] onAdFailed: " + msg);
        }

        @Override
        public void onAdShowed() {
            System.out.println("[" + position + "] onAdShowed");
        }

        @Override
        public void onAdClosed() {
            System.out.println("[" + position + "] onAdClosed");
        }

        @Override
        public void onAdShowFailed(ErrorInfo errorInfo) {
            System.out.println("[" + position + "] onAdShowFailed: " + errorInfo.getMessage());
        }

        @Override
        public void onAdReleased(String reason) {
            System.out.println("[" + position + "] onAdReleased");
        }
    }
}
