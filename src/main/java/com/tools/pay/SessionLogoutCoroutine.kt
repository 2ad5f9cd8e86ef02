/*
 * Queries the order for the session's orderId, which must be set, then drops the pending callback,
 * activity and plan.
 */
package com.tools.pay

import com.tools.pay.platform.PaySession

internal suspend fun sessionLogoutCoroutine() {
    PaySession.queryOrder(PaySession.orderId!!)
    PaySession.pendingCallback = null
    PaySession.pendingActivity = null
    PaySession.pendingPlan = null
}
