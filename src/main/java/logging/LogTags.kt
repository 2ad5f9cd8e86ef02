package logging

import android.util.Log

object LogTags {
    /**
     * Whether debug messages under the tag are logged.
     */
    @JvmStatic
    fun check(tag: String): Boolean = Log.isLoggable(tag, Log.DEBUG)
}
