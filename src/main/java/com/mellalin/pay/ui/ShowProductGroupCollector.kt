/*
 * Forwards each Boolean the flow emits to the fragment's showProductGroup, one at a time.
 */
package com.mellalin.pay.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ShowProductGroupCollector(
    private val fragment: SubMultiProductsFragment,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.showProductGroup(value)
    }
}
