/*
 * Cancels the user's subscription through PayHelper and reports the outcome on actionState as
 * success, fail(-1) or exception.
 */
package com.mellalin.pay.ui

import com.mellalin.pay.PayHelper
import com.mellalin.pay.base.ResultState

/**
 * 取消订阅 Block
 */
internal suspend fun cancelVipSubscribeBlock(userId: Long, viewModel: SubManagerViewModel) {
    try {
        val response = PayHelper.cancelVipSubscribe(userId)
        // A null response or null message counts as failure, not success.
        if (response?.message?.isSuccess() == true) {
            viewModel.actionState.value = ResultState.success(true)
        } else {
            viewModel.actionState.value = ResultState.fail(-1)
        }
    } catch (e: Exception) {
        viewModel.actionState.value = ResultState.exception(e)
    }
}
