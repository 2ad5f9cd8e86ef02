/*
 * Loads the user and, only if one exists, their subscription info, then posts the pair to
 * userInfoState; a missing user yields fail(-1) and any thrown error yields exception.
 */
package com.mellalin.pay.ui

import com.mellalin.pay.PayHelper
import com.mellalin.pay.base.ResultState

/**
 * 查询用户信息和订阅信息
 */
internal suspend fun queryUserInfoBlock(viewModel: SubManagerViewModel) {
    try {
        val user = PayHelper.queryUser()
        if (user == null) {
            viewModel.userInfoState.value = ResultState.fail(-1)
            return
        }
        val subscribeInfo = PayHelper.querySubscribeInfo()
        viewModel.userInfoState.value = ResultState.success(Pair(user, subscribeInfo))
    } catch (e: Exception) {
        viewModel.userInfoState.value = ResultState.exception(e)
    }
}
