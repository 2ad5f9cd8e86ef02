package com.mellalin.pay

/**
 * ALL and NONE are selection markers, not single providers.
 */
enum class PayChannel {
    ALL, // 全部
    WX, // 微信支付
    ALI, // 支付宝
    HUAWEI,
    HONOR,
    NONE,    // 无相关渠道可用
}
