/*
 * Acts as a function object that stores every SKU list result it receives into the view model's
 * skusState.
 */
package com.quarolia.zsdd.team.pay

import com.mellalin.base.utils.AsyncResult
import com.tools.pay.entity.Sku

class TeamPayResultCallback(private val viewModel: TeamPayViewModel) :
    (AsyncResult<List<Sku>?>) -> Unit {
    override fun invoke(result: AsyncResult<List<Sku>?>) {
        viewModel.skusState.value = result
    }
}
