/*
 * Opens a page from one launch string. Text that starts with a brace after trimming is treated as
 * a JSON config and sent to this app's own package; anything else is parsed as a URI.
 */
package com.xm.ark.adcore.core.launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 按启动串打开页面：JSON 配置交给本应用的页面处理，其他按 deep link 打开
 */
public final class LaunchHelper {

    /** JSON 启动配置所在的 Intent extra */
    public static final String EXTRA_LAUNCH_CONFIG = "launch_config";

    public static void launch(Context context, String launch) {
        Intent intent;
        // Only the leading brace is checked; the JSON itself is not validated here. For example, "
        // {\"a\":1}" trims to start with "{" and takes this branch.
        if (launch.trim().startsWith("{")) {
            intent = new Intent(Intent.ACTION_VIEW).setPackage(context.getPackageName())
                    .putExtra(EXTRA_LAUNCH_CONFIG, launch);
        } else {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(launch));
        }
        if (!(context instanceof Activity)) {
            // On Android, starting an activity from a non-Activity context needs
            // FLAG_ACTIVITY_NEW_TASK; without it, startActivity normally throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // If no activity matches the intent, ActivityNotFoundException propagates to the caller,
        // since nothing here catches it.
        context.startActivity(intent);
    }
}
