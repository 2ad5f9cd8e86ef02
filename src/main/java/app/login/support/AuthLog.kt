/*
 * Routes every login-library log call to LogHelper, using the fixed tag PhoneLoginHelper when no
 * tag is given. The many functions are aliases that differ only in level.
 */
package app.login.support

import com.mellalin.base.utils.log.LogHelper
import okhttp3.logging.HttpLoggingInterceptor

/** The login library's one logger (also the HTTP log's listener); it writes through LogHelper. */
object AuthLog : LoggingInterceptor.LogListener {
    private const val TAG = "PhoneLoginHelper"

    /**
     * log and info write at info level, error at error level, and debug, d and logD at debug
     * level.
     */
    @JvmStatic fun log(msg: String) = LogHelper.i(TAG, msg)

    @JvmStatic fun log(tag: String, msg: String) = LogHelper.i(tag, msg)

    @JvmStatic fun logTagged(tag: String, msg: String) = LogHelper.i(tag, msg)

    @JvmStatic fun info(msg: String) = LogHelper.i(TAG, msg)

    @JvmStatic fun info(tag: String, msg: String) = LogHelper.i(tag, msg)

    @JvmStatic fun error(tag: String, msg: String) = LogHelper.e(tag, msg)

    @JvmStatic fun debug(tag: String, msg: String) = LogHelper.d(tag, msg)

    @JvmStatic fun d(tag: String, msg: String) = LogHelper.d(tag, msg)

    @JvmStatic fun logD(tag: String, msg: String) = LogHelper.d(tag, msg)

    /**
     * The HTTP log's level argument is ignored: every line goes out at debug level under the fixed
     * tag.
     */
    override fun print(level: HttpLoggingInterceptor.Level, message: String) = LogHelper.d(TAG, message)
}
