/*
 * Shows an operation dialog over the current top activity and reports the user's choice together
 * with the entry type from OperationEntry.
 */
package com.xm.ark.deviceActivate.operation;

import android.app.Activity;
import android.app.AlertDialog;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.standard.OperationEntry;

public class OperationManager {

    private static final OperationManager INSTANCE = new OperationManager();

    public static OperationManager getInstance() {
        return INSTANCE;
    }

    /** 在顶部页面上弹出运营页，没有页面时直接回调未确定 */
    public void show(OperationCallback callback) {
        // The type is read once before the dialog appears, so a later OperationEntry.setType does
        // not change what this dialog reports.
        int type = OperationEntry.getType();
        Activity activity = AdSdkCore.getTopActivity();
        if (activity == null) {
            callback.onResult(type, false);
            return;
        }
        // The cancel button reports false. A cancel by back press or an outside tap reports false
        // through the cancel listener. Each path reports once.
        new AlertDialog.Builder(activity)
                .setTitle("运营活动")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.onResult(type, true))
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.onResult(type, false))
                .setOnCancelListener(dialog -> callback.onResult(type, false))
                .show();
    }
}
