/*
 * Fills a LambdaHolder for a SingleProductFragment: the request runs the fragment's data-loading
 * step, success goes to a SingleProductLoadCallback and errors go to a DialogClickHandler, all
 * bound to the same fragment.
 */
package com.base.subscribe.module.product

import app.subscribe.ui.DialogClickHandler
import app.subscribe.ui.LambdaHolder
import app.subscribe.ui.SingleProductLoadCallback

// Configures the rxLaunch request that loads the data of a SingleProductFragment.
class InitDataLambda(
    val fragment: SingleProductFragment
) : Function1<LambdaHolder, Unit> {

    override operator fun invoke(holder: LambdaHolder) {
        holder.request = `SingleProductFragment$initData$1$1`(fragment, null)
        holder.onSuccess = SingleProductLoadCallback(fragment)
        holder.onError = DialogClickHandler(fragment, 1)
    }
}
