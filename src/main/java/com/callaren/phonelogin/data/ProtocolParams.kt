package com.callaren.phonelogin.data

/**
 * @name:ProtocolParams
 * @describe:业务逻辑传递给登录流程的参数
 */
data class ProtocolParams(
    val userProtocolUrl: String,//用户协议URL地址
    val privacyProtocolUrl: String//隐私协议URL地址
)
