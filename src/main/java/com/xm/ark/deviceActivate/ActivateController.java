/*
 * Public entry for device activation and privacy consent. preInit records which identifiers to
 * hold back before consent. showPrivacyAgreement saves the user's choice and then calls the
 * callback. checkActivate sends the device id and the per-type thresholds to the server and hands
 * the verdict to ActivateConfigManager, which saves it and notifies listeners. isActivated reads
 * the cached flag.
 */
package com.xm.ark.deviceActivate;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.privacyAgreement.PrivacyAgreementCallback;
import com.xm.ark.privacyAgreement.PrivacyState;
import com.xm.ark.stubs.ActivateServer;

public class ActivateController {

    private static final ActivateController INSTANCE = new ActivateController();

    public static ActivateController getInstance() {
        return INSTANCE;
    }

    /**
     * 隐私同意前的设置
     *
     * @param blockUserAgent 同意前不取 user agent
     * @param blockOaid      同意前不取 oaid
     */
    public void preInit(boolean blockUserAgent, boolean blockOaid) {
        // The flags live only in memory, so this has to run on every process start before the
        // identifiers are requested.
        PrivacyState.INSTANCE.setBlocked(blockUserAgent, blockOaid);
    }

    /** 请服务端判定激活，保存结果并通知监听 */
    public void checkActivate(Activity activity) {
        ActivateConfigManager manager = ActivateConfigManager.getInstance();
        // judge returns the verdict directly, so this call waits for it on the caller's thread.
        boolean activated = ActivateServer.judge(AdSdkCore.getDeviceId(activity), manager.requiredTimes());
        manager.setActivated(activated);
    }

    public boolean isActivated() {
        return ActivateConfigManager.getInstance().isActivated();
    }

    /** 预判是否自然量：没有归因到广告来源 */
    public boolean prejudgeNature(PrejudgeNatureBean bean) {
        // A null or zero-length source counts as organic; any other source, even a single space,
        // does not.
        return TextUtils.isEmpty(bean.getAdSource());
    }

    public void showPrivacyAgreement(Activity activity, PrivacyAgreementCallback callback) {
        // The dialog cannot be cancelled, so back press or an outside tap cannot close it without
        // one of the two callbacks firing.
        new AlertDialog.Builder(activity)
                .setTitle("隐私政策")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Consent is saved before the callback runs, so code in onAgree already sees
                    // the identifiers unblocked.
                    PrivacyState.INSTANCE.setAgreed(true);
                    callback.onAgree();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    PrivacyState.INSTANCE.setAgreed(false);
                    callback.onDisagree();
                })
                .show();
    }
}
