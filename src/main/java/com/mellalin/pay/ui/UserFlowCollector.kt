/*
 * Passes every user value the flow emits, null included, to the fragment's updateUserInfo.
 */
package com.mellalin.pay.ui

import com.tools.pay.entity.User
import kotlinx.coroutines.flow.FlowCollector

internal class UserFlowCollector(
    private val fragment: SubMultiProductsFragment,
) : FlowCollector<User?> {
    override suspend fun emit(value: User?) {
        fragment.updateUserInfo(value)
    }
}
