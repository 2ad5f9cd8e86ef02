package logging

import analytics.SdkState
import android.util.Log

object AppLogger {
    private const val TAG = "AppLogger"

    /**
     * Logs the failure and hands it back, so callers can pass it on in one expression.
     */
    @JvmStatic
    fun logError(throwable: Throwable): Throwable {
        Log.e(TAG, throwable.message ?: throwable.javaClass.name, throwable)
        return throwable
    }

    /** Debug log of the report SDK; writes only while its log is enabled. */
    @JvmStatic
    fun log(vararg parts: Any?) {
        if (SdkState.isLogEnabled()) {
            Log.d(TAG, parts.joinToString(""))
        }
    }
}
