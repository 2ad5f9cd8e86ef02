package com.common.report

/**
 * Settings for the reporters: the app token (FunReporter), debug logging, the callback for
 * paid-user info, and the Umeng keys.
 */
class ReportConfig(
    val token: String? = null,
    val debug: Boolean = false,
    val paidUserCallback: (() -> Unit)? = null,
) {
    var umAppKey: String = ""
    var umChannel: String = ""
    var umMessageSecret: String = ""
}
