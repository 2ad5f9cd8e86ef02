/*
 * Waits 500 ms, then asks PaySdk to query the user.
 */
package com.tools.pay

import kotlinx.coroutines.delay

internal suspend fun delayedUserQueryCoroutine() {
    delay(500)
    PaySdk.queryUser()
}
