/*
 * Logging entry point with i, w, e and d overloads taking a sub-tag and message; info, print and
 * log forward to the two-argument i, and error forwards to the three-argument e.
 */
package com.mellalin.base.utils.log

object LogHelper {

    @JvmStatic
    val instance: LogHelper
        get() = this

    fun info(subTag: String, msg: String) = i(subTag, msg)

    /**
     * tr defaults to null, so error(tag, msg) still goes to the three-argument e.
     */
    fun error(subTag: String, msg: String, tr: Throwable? = null) = e(subTag, msg, tr)

    fun print(subTag: String, msg: String) = i(subTag, msg)

    fun log(subTag: String, msg: String) = i(subTag, msg)

    fun i(
        subTag: String,
        msg: String
    ) {

    }

    fun i(
        subTag: String,
        msg: String,
        tr: Throwable?
    ) {

    }


    fun w(
        subTag: String,
        msg: String
    ) {

    }

    fun w(
        subTag: String,
        msg: String,
        tr: Throwable?
    ) {

    }

    fun e(
        subTag: String,
        msg: String
    ) {

    }

    fun e(
        subTag: String,
        msg: String,
        tr: Throwable?
    ) {

    }

    @Deprecated("")
    fun d(
        subTag: String,
        msg: String
    ) {

    }

    @Deprecated("")
    fun d(
        subTag: String,
        msg: String,
        tr: Throwable?
    ) {

    }

    fun errorState(
        info: String?
    ) {

    }

    fun errorState(
        info: String?,
        cause: Throwable?
    ) {

    }

}
