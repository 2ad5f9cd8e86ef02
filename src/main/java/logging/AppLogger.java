package logging;

import android.util.Log;

import analytics.SdkState;

/** Debug log of the report SDK; writes only while its log is enabled. */
public final class AppLogger {
    public static void log(Object... parts) {
        if (SdkState.isLogEnabled()) {
            StringBuilder sb = new StringBuilder();
            for (Object part : parts) {
                sb.append(part);
            }
            Log.d("AppLogger", sb.toString());
        }
    }
}
