package com.mellalin.pay.ui

// Collects a shared flow, so this never returns normally.
internal suspend fun SubMultiProductsFragment.collectCanShowProductGroup() {
    // Statements after this call in the same coroutine are never reached.
    canShowProductGroup.collect(ShowProductGroupCollector(this))
}
