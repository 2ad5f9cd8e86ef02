package crash

import android.app.Application

/**
 * Uncaught-exception handler: hands the throwable to [reporter], then to the handler that was
 * installed before it.
 */
class CrashHandler(app: Application) : Thread.UncaughtExceptionHandler {

    private val previous = Thread.getDefaultUncaughtExceptionHandler()

    init {
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        reporter?.invoke(e)
        previous?.uncaughtException(t, e)
    }

    companion object {
        var instance: CrashHandler? = null
        var reporter: ((Throwable) -> Unit)? = null
    }
}
