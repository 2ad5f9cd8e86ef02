package com.mellalin.pay.login

/**
 * 申请参数
 */
data class LoginConfig(
    val applicationId: String,
    val versionCode: Int,
    val versionName: String,
    val channel: String,
    val tk: String,
    val privacyUrl: String,
    val agreementUrl: String,
    val loginSecret: String
)
