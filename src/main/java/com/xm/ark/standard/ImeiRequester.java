/*
 * Single instance that reads the IMEI through TelephonyManager once per request call and keeps it
 * for getImei.
 */
package com.xm.ark.standard;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

public class ImeiRequester {

    private static final ImeiRequester INSTANCE = new ImeiRequester();

    private String imei;

    public static ImeiRequester getInstance() {
        return INSTANCE;
    }

    /** 读取设备 IMEI，没有权限时留空 */
    public void request(Application application) {
        TelephonyManager tm = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // A SecurityException, thrown when the app lacks the needed permission, leaves imei
            // null instead of failing.
            imei = tm.getImei();
        } catch (SecurityException e) {
            imei = null;
        }
    }

    /**
     * Null before request has run and after a failed read.
     */
    public String getImei() {
        return imei;
    }
}
