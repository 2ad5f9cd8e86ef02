/*
 * Returns the user with their subscription info, a pair of nulls when no user exists, or null when
 * either query throws.
 */
package com.mellalin.pay.ui

import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.mellalin.pay.PayHelper

/**
 * 查询用户信息 Flow 版，出错时返回 null
 */
internal suspend fun queryUserInfoFlowBlock(): Pair<User?, SubscribeInfo?>? {
    return try {
        val user = PayHelper.queryUser() ?: return Pair(null, null)
        val info = PayHelper.querySubscribeInfo()
        Pair(user, info)
    } catch (e: Exception) {
        null
    }
}
