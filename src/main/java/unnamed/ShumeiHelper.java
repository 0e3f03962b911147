/*
 * Single instance that initializes ShumeiSdk and keeps the device id its init returns. getDeviceId
 * is null before init, and a second init replaces the value.
 */
package unnamed;

import android.app.Application;

import com.xm.ark.stubs.ShumeiSdk;

/**
 * 数美风控 SDK：初始化并保存它给的设备标识
 */
public final class ShumeiHelper {

    private static final ShumeiHelper INSTANCE = new ShumeiHelper();
    private String deviceId;

    public static ShumeiHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application, String appId) {
        deviceId = ShumeiSdk.init(application, appId);
    }

    public String getDeviceId() {
        return deviceId;
    }
}
