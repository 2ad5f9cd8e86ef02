package com.jy.nethelper.data

/**
 * @describe:网络框架，日志配置
 *
 * @param useDefaultLog 是否使用默认的日志拦截器，默认使用
 * @param tag 默认拦截器日志输出标志，仅对默认拦截器生效
 */
data class LogParams(
    val useDefaultLog: Boolean = true,
    val tag: String = "OkHttpClientHelper"
)
