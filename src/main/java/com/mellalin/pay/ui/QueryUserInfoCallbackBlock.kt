/*
 * Passes a user-info query result, unchanged, to the supplied callback; it adds no handling of its
 * own.
 */
package com.mellalin.pay.ui

import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.mellalin.base.utils.AsyncResult

/**
 * 将用户信息的查询结果交给回调
 */
internal suspend fun queryUserInfoCallbackBlock(
    result: AsyncResult<Pair<User?, SubscribeInfo?>?>,
    callback: (AsyncResult<Pair<User?, SubscribeInfo?>?>) -> Unit
) {
    callback(result)
}
