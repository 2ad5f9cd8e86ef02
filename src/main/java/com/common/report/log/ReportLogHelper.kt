/*
 * Log-level entry points that do anything only when the debug flag is set. Each one builds a
 * "{thread}[subTag] msg" string through formatLog. The errorState overloads throw
 * IllegalStateException in debug and do nothing otherwise.
 */
package com.common.report.log

import com.common.report.ReporterHelper

object ReportLogHelper {
    private val debug: Boolean

    init {
        // The flag is read once, on first access to this object, so later changes to
        // ReporterHelper.logEnabled are not seen.
        debug = ReporterHelper.logEnabled
    }

    /**
     * Example: thread "main", subTag "UM", msg "start" gives "{main}[UM] start". A null subTag
     * appears as "[null]".
     */
    private fun formatLog(msg: String, subTag: String?): String? {
        val sb = StringBuffer("{")
        sb.append(Thread.currentThread().name)
            .append("}[")
            .append(subTag)
            .append("] ")
            .append(msg)

        return sb.toString()
    }

    @Deprecated("")
    fun d(subTag: String, msg: String) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    fun e(subTag: String, msg: String) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    fun errorState(info: String?) {
        // With a null info the exception has a null message.
        if (debug) throw IllegalStateException(info, null)
    }

    fun i(subTag: String, msg: String) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    fun w(subTag: String, msg: String) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    @Deprecated("")
    fun d(subTag: String, msg: String, tr: Throwable?) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    /**
     * The throwable is not included in the formatted text.
     */
    fun e(subTag: String, msg: String, tr: Throwable?) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    fun errorState(info: String?, cause: Throwable?) {
        if (debug) throw IllegalStateException(info, cause)
    }

    fun i(subTag: String, msg: String, tr: Throwable?) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }

    fun w(subTag: String, msg: String, tr: Throwable?) {
        if (debug) {
            formatLog(msg, subTag)
        }
    }
}
