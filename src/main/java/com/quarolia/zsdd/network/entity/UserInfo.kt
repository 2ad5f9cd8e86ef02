/*
 * Holds a user's profile and VIP state; most fields are nullable, but both expiry times default to
 * zero.
 */
package com.quarolia.zsdd.network.entity

import androidx.annotation.Keep

@Keep
data class UserInfo(
    var avatar: String? = null,
    var id: Long? = null,
    var nickname: String? = null,
    var teamNickname: String? = null,
    var vipExpireTime: Long? = null,
    var vipStatus: Int? = null,
    var userVipExpireTime: Long = 0,
    //团队的vip过期时间
    var teamVipExpireTime: Long = 0,
)
