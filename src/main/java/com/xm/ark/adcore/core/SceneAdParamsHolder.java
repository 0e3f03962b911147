/*
 * Process-wide static slot for one SceneAdParams: set replaces the previous reference, and get
 * returns null until set is first called.
 */
package com.xm.ark.adcore.core;

/**
 * 持有初始化时的广告参数
 */
public final class SceneAdParamsHolder {

    private static SceneAdParams params;

    public static void set(SceneAdParams sceneAdParams) {
        params = sceneAdParams;
    }

    public static SceneAdParams get() {
        return params;
    }
}
