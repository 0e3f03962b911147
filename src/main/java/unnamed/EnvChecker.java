/*
 * Single instance whose check only logs when a debugger is attached; it changes no state and
 * returns nothing.
 */
package unnamed;

import android.os.Debug;

import com.xm.ark.base.utils.log.LogUtils;

/**
 * 检查运行环境：是否连着调试器
 */
public final class EnvChecker {

    private static final EnvChecker INSTANCE = new EnvChecker();

    public static EnvChecker getInstance() {
        return INSTANCE;
    }

    public void check() {
        if (Debug.isDebuggerConnected()) {
            LogUtils.logi("EnvChecker", "debugger connected");
        }
    }
}
