package com.callaren.phonelogin.data

/**
 * @describe:工具配置 密钥配置
 */
data class KeyParams(
    val key: String,//密钥
    val useDebugBaseUrl: Boolean//是否使用debug地址
)
