/*
 * Builds a dialog showing product id, channel, process, init state, device id, cdid and oaid, plus
 * a text field. The save button writes the field's content to DebugConfig.
 */
package com.xm.ark.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xm.ark.adcore.core.AdSdkCore;
import com.xm.ark.adcore.core.MdidInfo;

/**
 * SDK 调试页：显示 SDK 状态与设备标识，可设置调试渠道
 */
public class SdkDebugManager {

    private final Activity activity;

    public SdkDebugManager(Activity activity) {
        this.activity = activity;
    }

    public void show() {
        MdidInfo mdid = AdSdkCore.getMdidInfo();
        TextView info = new TextView(activity);
        // Values are read once when show runs; the dialog does not refresh if they change while it
        // is open.
        info.setText("prdid: " + AdSdkCore.getProductId()
                + "\nchannel: " + AdSdkCore.getChannel(activity)
                + "\nprocess: " + AdSdkCore.getCurProcessName()
                + "\ninitialized: " + AdSdkCore.isInitialized()
                + "\ndeviceId: " + AdSdkCore.getDeviceId(activity)
                + "\ncdid: " + mdid.getCdid()
                + "\noaid: " + mdid.getOaid());
        EditText channel = new EditText(activity);
        channel.setHint("debug channel");
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(info);
        layout.addView(channel);
        // The save button stores the field text, which may be empty, under the key returned by the
        // StringDecryptor.decrypt call; the close button only dismisses. The dialog is shown
        // immediately, so show needs a live Activity.
        new AlertDialog.Builder(activity)
                .setTitle("SDK Debug")
                .setView(layout)
                .setPositiveButton("保存渠道", (d, w) -> DebugConfig.getInstance().putString(
                        com.obraren.step_obraren.StringDecryptor.decrypt(""), channel.getText().toString()))
                .setNegativeButton("关闭", null)
                .show();
    }
}
