package com.mellalin.pay.ui

import com.tools.pay.PaySdk

// Collects a shared flow, so this never returns normally.
internal suspend fun SubMultiProductsFragment.collectUserFlow() {
    // Statements after this call in the same coroutine are never reached.
    PaySdk.userFlow.collect(UserFlowCollector(this))
}
