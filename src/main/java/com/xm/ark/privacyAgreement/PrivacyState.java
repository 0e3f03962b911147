/*
 * Single instance that combines the in-memory blocking flags from preInit with consent saved per
 * category in the "privacy" preferences. Each check reads the stored consent again, so setAgreed
 * or setCategory take effect on the next call.
 */
package com.xm.ark.privacyAgreement;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.utils.sp.SharePrefenceUtils;

/**
 * 隐私状态：用户同意当前类别的隐私政策前，按预初始化的设置拦下 user agent 和 oaid 的获取
 */
public class PrivacyState {

    public static final PrivacyState INSTANCE = new PrivacyState();

    /**
     * Both flags start false and are not saved, so nothing is blocked in a new process until
     * setBlocked runs.
     */
    private boolean blockUserAgent;
    private boolean blockOaid;

    private PrivacyState() {
    }

    public void setBlocked(boolean userAgent, boolean oaid) {
        blockUserAgent = userAgent;
        blockOaid = oaid;
    }

    public void setAgreed(boolean agreed) {
        sp().putBoolean(key(), agreed);
    }

    public boolean isUserAgentBlocked() {
        // Blocked only when blocking was requested and no consent is saved; with blocking off, the
        // stored consent is never read.
        return blockUserAgent && !isAgreed();
    }

    public boolean isOaidBlocked() {
        return blockOaid && !isAgreed();
    }

    private boolean isAgreed() {
        return sp().getBoolean(key(), false);
    }

    private static String key() {
        // For example, category 2 uses the key agreed_2, so consent saved under category 1 is not
        // found after the category changes.
        return "agreed_" + PrivacyCategoryManager.getCategory();
    }

    private static SharePrefenceUtils sp() {
        return new SharePrefenceUtils(AdSdkCore.getApplication(), "privacy");
    }
}
