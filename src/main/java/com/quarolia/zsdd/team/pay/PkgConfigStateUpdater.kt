/*
 * Callback that copies every package-config result, success or failure, into the view model's
 * pkgConfigState without filtering it.
 */
package com.quarolia.zsdd.team.pay

import com.tools.pay.entity.PkgConfig
import com.mellalin.base.utils.AsyncResult

internal class PkgConfigStateUpdater(private val viewModel: TeamPayViewModel) :
    (AsyncResult<PkgConfig?>) -> Unit {
    override fun invoke(result: AsyncResult<PkgConfig?>) {
        viewModel.pkgConfigState.value = result
    }
}
