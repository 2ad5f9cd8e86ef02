/*
 * View model for subscription management that exposes three LiveData states and starts each query
 * in viewModelScope, so the work is cancelled when the model is cleared. Most operations delegate
 * to the block functions, which write their results into these states. Two methods instead wrap a
 * block in asyncFlow and pass each emitted result to a callback. queryPlan stores the plan in
 * PayHelper.currPlan and touches actionState only on error.
 */
package com.mellalin.pay.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.asyncFlow
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import com.mellalin.pay.base.ResultState
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class SubManagerViewModel : ViewModel() {

    /** 用户信息状态 */
    val userInfoState by lazy { MutableLiveData<ResultState<Any>>() }

    /** 操作结果状态（取消订阅/查询功能点计划） */
    val actionState by lazy { MutableLiveData<ResultState<Any>>() }

    /** 自动续费开关当前状态 */
    val autoRenewalState by lazy { MutableLiveData<ResultState<Any>>() }

    /** 查询用户信息 */
    fun queryUserInfo() {
        viewModelScope.launch { queryUserInfoBlock(this@SubManagerViewModel) }
    }

    /** 查询用户信息，结果通过回调返回 */
    fun queryUserInfo(callback: (AsyncResult<Pair<User?, SubscribeInfo?>?>) -> Unit) {
        asyncFlow({ queryUserInfoFlowBlock() }, 0, false)
            .onEach { queryUserInfoCallbackBlock(it, callback) }
            .launchIn(viewModelScope)
    }

    /** 取消订阅 */
    fun cancelVipSubscribe(userId: Long) {
        viewModelScope.launch { cancelVipSubscribeBlock(userId, this@SubManagerViewModel) }
    }

    /** 查询功能点计划 */
    fun queryPlan() {
        viewModelScope.launch {
            try {
                val plan = PayHelper.queryFunctionalPlan()
                // An empty or null plan falls back to "PLAN1", the same default that
                // querySkusAndPlanBlock applies.
                PayHelper.currPlan = if (plan.isNullOrEmpty()) "PLAN1" else plan
            } catch (e: Exception) {
                actionState.value = ResultState.exception(e)
            }
        }
    }

    /** 查询自动续费开关状态 */
    fun queryAutoRenewalChecked() {
        viewModelScope.launch { queryAutoRenewalCheckedBlock(this@SubManagerViewModel) }
    }

    /** 查询 SKU 列表和功能点计划，结果通过回调返回 */
    fun querySkusAndPlan(
        payChannel: PayChannel,
        callback: (AsyncResult<Pair<String, List<Sku>>?>) -> Unit
    ) {
        asyncFlow({ querySkusAndPlanBlock(this@SubManagerViewModel, payChannel) }, 0, false)
            .onEach { querySkusAndPlanCallbackBlock(it, callback) }
            .launchIn(viewModelScope)
    }
}
