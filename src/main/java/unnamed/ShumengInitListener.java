/*
 * Callback that reports whether initialization succeeded, together with the cdid string.
 */
package unnamed;

/**
 * 数盟 SDK 初始化结果
 */
public interface ShumengInitListener {
    void onInitResult(boolean success, String cdid);
}
