/*
 * Suspends while PayHelper queries the current user, so run must be called from a coroutine.
 */
package com.quarolia.zsdd.home

import com.mellalin.pay.PayHelper

internal class InitialUserQuery {
    suspend fun run() {
        PayHelper.instance.queryUser()
    }
}
