/*
 * Holds the options passed to PaySdk.init: logging, optional UI hooks for the loading and
 * refund-contact screens, and push keys with a handler held as Any.
 */
package com.tools.pay

import android.app.Activity
import com.tools.pay.entity.SubscribeRecord

/** The pay SDK's settings, given to [PaySdk.init]. */
data class PayConfig(
    val logEnable: Boolean = false,
    val uiBridge: UiBridge? = null,
    val pushConfig: PushConfig? = null
) {
    class UiBridge(
        val showLoading: ((Activity) -> Unit)? = null,
        val hideLoading: ((Activity) -> Unit)? = null,
        val showRefundContact: ((Activity, SubscribeRecord) -> Unit)? = null
    )

    class PushConfig(val appKey: String, val messageSecret: String, val pushMessageHandler: Any? = null)
}
