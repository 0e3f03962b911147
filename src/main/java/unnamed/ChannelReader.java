/*
 * Reads the CHANNEL meta-data value from the app's manifest as text, or returns null when it is
 * absent or the package cannot be found.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 从应用 manifest 的 meta-data 读渠道号
 */
public final class ChannelReader {

    public static final String META_CHANNEL = "CHANNEL";

    public static String getChannel(Context context) {
        try {
            Bundle meta = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the application declares no meta-data at all.
            Object channel = meta != null ? meta.get(META_CHANNEL) : null;
            // toString also handles numeric values, which the manifest parser stores as numbers;
            // for example, 123 becomes "123".
            return channel != null ? channel.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
