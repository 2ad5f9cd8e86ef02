package com.base.subscribe.module.product

import app.subscribe.ui.ErrorHandler
import app.subscribe.ui.LambdaHolder
import app.subscribe.ui.MultiActionLambda

// Configures the rxLaunch request that loads the products for the given source.
class FetchProductLambda(
    val source: String,
    val viewModel: MultProductViewModel
) : Function1<LambdaHolder, Unit> {

    override operator fun invoke(holder: LambdaHolder) {
        // Every invocation overwrites request, onSuccess and onError on the holder, with a new
        // request object bound to source.
        holder.request = `MultProductViewModel$fetchProduct$1$1`(source, null)
        holder.onSuccess = MultiActionLambda(1, viewModel)
        holder.onError = ErrorHandler(0, viewModel)
    }
}
