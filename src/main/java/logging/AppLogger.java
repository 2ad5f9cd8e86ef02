package logging;

import android.util.Log;

import analytics.SdkState;

/** Debug log of the report SDK (writes only while its log is enabled), and the failure log. */
public final class AppLogger {
    /** Logs the failure and hands it back, so callers can pass it on in one expression. */
    public static Throwable logError(Throwable throwable) {
        Log.e("AppLogger", throwable.getMessage() != null ? throwable.getMessage() : throwable.getClass().getName(), throwable);
        return throwable;
    }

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
