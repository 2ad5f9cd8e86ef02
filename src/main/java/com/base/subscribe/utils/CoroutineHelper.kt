/*
 * Runs a request off the main thread and delivers its result on Main. launch fills a LambdaHolder
 * via the caller's init block, then starts a coroutine in the given scope. That coroutine calls
 * handleLaunch, which runs suspendBlock on Dispatchers.IO and passes its value to block on Main.
 */
package com.base.subscribe.utils

import app.subscribe.ui.LambdaHolder
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

abstract class CoroutineHelper {
    companion object {
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            init: LambdaHolder.() -> Unit
        ) {
            val context = Dispatchers.Main
            val mCoroutineScope = LambdaHolder()
            mCoroutineScope.init()
            // Reports a failure to fallback if one was set; with no fallback, nothing is reported
            // here.
            scope.launch(CoroutineExceptionHandler { _, e -> mCoroutineScope.fallback?.invoke(e) }) {
                handleLaunch(context, mCoroutineScope)
            }
        }

    }

}

/** Runs the request in the background, then hands its result on [context]. */
private suspend fun handleLaunch(context: CoroutineContext, wrapper: LambdaHolder) {
    // If suspendBlock is null, res is null and block still runs with null.
    val res = withContext(Dispatchers.IO) { wrapper.suspendBlock?.invoke() }
    withContext(context) { wrapper.block?.invoke(res) }
}
