package com.callaren.phonelogin.data

/**
 * @name:OneKeyLoginUIParam
 * @describe:OneKey 登录UI配置
 * @param themeId 主题样式。
 */
data class OneKeyLoginUIParam(
    val themeId: Int
)
