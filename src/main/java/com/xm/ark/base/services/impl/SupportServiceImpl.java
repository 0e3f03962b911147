/*
 * Shows a plain alert with the amount on the current top activity. The bean overload only unwraps
 * getAmount and delegates to the string overload.
 */
package com.xm.ark.base.services.impl;

import android.app.Activity;
import android.app.AlertDialog;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.base.beans.GeneralWinningDialogBean;
import com.xm.ark.base.common.ad.SceneAdPath;
import com.xm.ark.base.services.ISupportService;
import com.xm.ark.base.utils.thread.ThreadUtils;

/** 通用中奖弹窗：在顶部 Activity 上显示金额，没有 Activity 时不显示。 */
public class SupportServiceImpl implements ISupportService {

    @Override
    public void showGeneralWinningDialog(GeneralWinningDialogBean bean, SceneAdPath path) {
        // A null bean throws NullPointerException here; a null amount just shows an empty message.
        showGeneralWinningDialog(bean.getAmount(), path);
    }

    @Override
    public void showGeneralWinningDialog(String money, SceneAdPath path) {
        // Passing true runs the body at once when already on the main thread, and posts it there
        // otherwise. The top activity is looked up inside the body, at run time.
        ThreadUtils.runInUIThread(() -> {
            Activity activity = AdSdkCore.getTopActivity();
            // Skips a null or finishing activity, since a dialog cannot reliably attach to a
            // finishing window.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle("恭喜获得")
                    .setMessage(money)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }, true);
    }
}
