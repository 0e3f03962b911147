/*
 * Contract with a single init method that receives the Application.
 */
package unnamed;

import android.app.Application;

/**
 * 穿山甲小游戏 SDK 的接入（实现类按名反射创建）
 */
public interface CsjGameSdk {
    void init(Application application);
}
