package com.quarolia.zsdd.team.pay

import com.mellalin.base.utils.AsyncResult

class TeamPayResultCallback(private val viewModel: TeamPayViewModel) :
    (AsyncResult) -> Unit {
    override fun invoke(result: AsyncResult) {
        // Each result overwrites skusState's value; earlier results are not kept.
        viewModel.skusState.value = result
    }
}
