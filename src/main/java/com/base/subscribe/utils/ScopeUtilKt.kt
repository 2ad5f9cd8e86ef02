/*
 * Launches coroutines on one shared MainScope. handleUI runs the block on Main and handleIO runs
 * it on IO. handleDelay waits delayTime, then runs the block on Main. Each launch adds a context
 * element built from the error callback, and returns the Job so the caller can cancel it.
 */
@file:JvmName("ScopeUtilKt")

package com.base.subscribe.utils

import app.subscribe.ui.ThrowableCallbackDispatcher
import app.subscribe.ui.ThrowableCallbackRelay
import app.subscribe.ui.ThrowableCallbackHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 异步运行
 */
@JvmField
val mainScope = MainScope()
fun getMainScope(): CoroutineScope {
    return mainScope
}

fun handleUI(
    block: suspend CoroutineScope.() -> Unit, error: ((Throwable) -> Unit)?
): Job {
    return getMainScope().launch(ThrowableCallbackDispatcher(error) + Dispatchers.Main) {
        block()
    }
}

fun handleIO(
    block: suspend CoroutineScope.() -> Unit, error: ((Throwable) -> Unit)?
): Job {
    return getMainScope().launch(Dispatchers.IO + ThrowableCallbackRelay(error)) {
        block()
    }
}

fun handleDelay(
    block: suspend CoroutineScope.() -> Unit,
    delayTime: Long,
    error: ((Throwable) -> Unit)?
) = getMainScope().launch(ThrowableCallbackHandler(error) + Dispatchers.Main) {

    // Only the wait switches to IO; block resumes on Main afterwards, so delayTime 500 runs block
    // after at least 500 ms.
    withContext(Dispatchers.IO) {
        delay(delayTime)
    }
    block()

}
