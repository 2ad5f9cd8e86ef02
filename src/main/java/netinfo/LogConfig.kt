package netinfo

import com.mellalin.base.utils.log.LogHelper

/** The network log of OkHttpClientHelper's clients (bodies only while [logEnabled]). */
object LogConfig {
    const val LINE_SEPARATOR = "\n"

    var logEnabled = false

    fun log(tag: String, msg: String) = LogHelper.i(tag, msg)

    fun d(tag: String, msg: String) = LogHelper.d(tag, msg)
}
