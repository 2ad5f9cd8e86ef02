/*
 * Logs in with the code, passing any pending LoginListener, then clears that listener.
 */
package com.tools.pay

import com.tools.pay.platform.PaySession

internal suspend fun loginCoroutine(code: String) {
    val callback = PaySession.pendingListener as? LoginListener
    PayAuth.login(0, code, null, callback)
    PaySession.pendingListener = null
}
