/*
 * Only forwards to FileDownloader.setup.
 */
package com.liulishuo.filedownloader;

import android.content.Context;

/**
 * FileDownloader 隐藏入口的替身（stand-in，发布的库里没有这个类）：交给 FileDownloader.setup。
 */
public final class o00O0Oo0 {

    public static void oOoooo(Context context) {
        FileDownloader.setup(context);
    }
}
