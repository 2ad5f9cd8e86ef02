/*
 * Turns one platform payment result for a single Sku into the SDK's success or failure handling.
 * On success it reports an event, marks any cached user as VIP at once, hides the loading UI,
 * schedules a fresh user query and calls the caller's success callback. On failure it picks a
 * localized message by result code when the platform gave none, then hands everything to
 * PaySdk.onPayFailed.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.entity.Sku
import com.tools.pay.platform.PayCallback
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class PayResultCallback(
    private val activity: Activity?,
    private val paySuccess: ((sku: Sku) -> Unit)?,
    private val sku: Sku,
    private val payFail: ((sku: Sku, code: Int, msg: String) -> Unit)?
) : PayCallback {

    override fun onSuccess() {
        Reporter.onEvent("pay_suc")
        val userFlow = AppScope.userFlow
        // copy runs only when a user is cached, so a null value stays null; vipLevel is set to 1
        // locally before any server data arrives.
        userFlow.value = userFlow.value?.copy(vipLevel = 1)
        PaySdk.hideLoading(activity)
        // A new MainScope is created on each success and never cancelled; the user is fetched
        // again 1000 ms later, which replaces the local VIP value with the server's.
        MainScope().launch {
            delay(1000)
            PaySdk.queryUser()
        }
        // Runs right away, before the delayed user query finishes.
        paySuccess?.invoke(sku)
    }

    override fun onFail(code: Int, msg: String?) {
        // Any non-null platform message is kept as is, even a blank one; only a null message falls
        // back to the text chosen by code.
        val message = msg ?: when (code) {
            PaySdk.PAY_RESULT_NOT_INSTALL -> PaySdk.getContext().getString(
                R.string.pay_sdk_failed_not_install,
                PaySdk.getPayChannelAppName(sku.payChannel)
            )

            PaySdk.PAY_RESULT_USER_CANCEL -> PaySdk.getContext().getString(R.string.pay_sdk_failed_to_pay_user_cancel)
            PaySdk.PAY_RESULT_ORDER_ERROR -> PaySdk.getContext().getString(R.string.pay_sdk_failed_to_pay_no_order)
            PaySdk.PAY_RESULT_NOT_SIGN -> PaySdk.getContext().getString(R.string.pay_sdk_failed_to_sign)
            else -> PaySdk.getContext().getString(R.string.pay_sdk_failed_to_pay)
        }
        PaySdk.onPayFailed(activity, sku, code, message, payFail)
    }
}
