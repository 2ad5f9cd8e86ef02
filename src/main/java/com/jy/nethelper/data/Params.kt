package com.jy.nethelper.data

/**
 * @param pkg 包名
 * @param versionCode 版本代码
 * @param versionName 版本名称
 * @param phoneChannel 渠道
 *
 */
data class Params(
    val pkg: String,
    val versionCode: Int,
    val versionName: String,
    val phoneChannel: String,
    val tk: String,
    val ch: String
)
