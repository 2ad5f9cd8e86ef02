package com.callaren.phonelogin.data

/**
 * @describe:登录配置
 *
 * @param pkg 包名
 * @param versionCode 版本代码
 * @param versionName 版本名称
 * @param phoneChannel 渠道
 * @param isLogined 是否登录过
 *
 */
data class PhoneLoginParams(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String,
    val isLogined: Boolean
)
