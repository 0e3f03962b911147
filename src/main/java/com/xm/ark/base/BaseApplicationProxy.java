/*
 * Static slot for the Application: getApplication returns null until init runs, and each init
 * replaces the stored one.
 */
package com.xm.ark.base;

import android.app.Application;

/** 基础模块持有的 Application。 */
public final class BaseApplicationProxy {

    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
