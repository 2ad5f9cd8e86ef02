/*
 * Re-queries the user and publishes the result on PaySdk.userFlow.
 */
package com.mellalin.pay.ui

import com.tools.pay.PaySdk

internal suspend fun refreshLoginUser() {
    val user = PaySdk.queryUser()
    PaySdk.userFlow.emit(user)
}
