package com.tools.pay.entity

import androidx.annotation.Keep

/** The pay server's user; a user is VIP while vipLevel is above 0. */
@Keep
data class User(
    val id: String? = null,
    val vipLevel: Int = 0,
    val isForeverVip: Boolean = false,
    val vipExpireTimeTimestamp: Long = 0,
    val expireTime: String? = null,
    val paymentThirdPlatformUserId: String? = null,
    val nickName: String? = null,
    val name: String? = null,
    val avatar: String? = null
) {
    val isVip: Boolean
        get() = vipLevel > 0
}
