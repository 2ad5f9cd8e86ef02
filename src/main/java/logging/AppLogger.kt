package logging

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
}
