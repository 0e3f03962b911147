/*
 * Eager singleton holding the master ad switch, which is on by default, and an int of feature
 * flags, which is 0 until setFlags. Both are plain in-memory fields, so they reset when the
 * process restarts.
 */
package com.xm.ark.adcore.core;

/**
 * SDK 开关：广告总开关与参数给的功能标志位
 */
public final class SdkSwitchManager {

    private static final SdkSwitchManager INSTANCE = new SdkSwitchManager();
    private boolean switchOn = true;
    private int flags;

    public static SdkSwitchManager getInstance() {
        return INSTANCE;
    }

    public void setSwitch(boolean status) {
        switchOn = status;
    }

    public boolean isSwitchOn() {
        return switchOn;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getFlags() {
        return flags;
    }
}
