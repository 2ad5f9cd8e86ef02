/*
 * Waits for the pending order's sign result, then watches the caller activity's lifecycle. It does
 * so only if that activity is still referenced, is a ComponentActivity and has no observer
 * attached yet.
 */
package com.tools.pay.platform

import androidx.core.app.ComponentActivity
import com.tools.pay.utils.Logger

internal suspend fun startObserveCallerActivityLifecycle() {
    // pendingPayOrderId must be set before this is called; a null throws here.
    PaySession.awaitSignResult(PaySession.pendingPayOrderId!!)
    val activity = PaySession.callerActivityRef?.get() ?: return
    if (activity !is ComponentActivity) return
    if (PaySession.lifecycleObserver != null) return
    Logger.d("start observe callerActivity lifecycle.")
    PaySession.lifecycleObserver = CallerLifecycleObserver(activity)
    activity.lifecycle.addObserver(PaySession.lifecycleObserver!!)
}
