/*
 * Publishes a freshly queried user on PaySdk.userFlow so collectors update.
 */
package com.mellalin.pay.ui

import com.tools.pay.PaySdk

internal suspend fun refreshUserAfterLogout() {
    val user = PaySdk.queryUser()
    PaySdk.userFlow.emit(user)
}
