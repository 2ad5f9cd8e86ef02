/*
 * Extension functions that run a LambdaHolder's suspendBlock in a given CoroutineContext and then
 * hand its result to block in the launching coroutine's own context. rxLaunch does this once in
 * the receiver scope and returns the Job. rxLaunchAndRepeatOn does it inside lifecycleScope,
 * re-running it each time the owner reaches state.
 */
package com.base.subscribe.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.subscribe.ui.LambdaHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext

/**

 * 自定义 CoroutineScope 扩展

 * 提供线程切换的回调

 *

 */



/**

 * 在 context 中执行后台任务，结果交给 block 回调

 * @param context 后台异步任务调度者

 * @param wrapper 函数引用

 */
fun CoroutineScope.rxLaunch(
    context: CoroutineContext,
    wrapper: LambdaHolder
): Job {

    return launch {

        // withContext suspends until suspendBlock returns; when suspendBlock is null, res is null
        // and block still receives null.
        val res = withContext(context) {
            wrapper.suspendBlock?.invoke()

        }
        // This runs back on the outer scope's dispatcher, not on context.
        wrapper.block?.invoke(res)
    }
}


/**

 * 在协程环境中后台异步任务，在UI消费生命周期中执行，以避免不必要的资源消耗

 * @param state 生命周期状态

 * @param context 后台异步任务调度者

 * @param wrapper 函数引用

 */
fun LifecycleOwner.rxLaunchAndRepeatOn(
    state: Lifecycle.State,
    context: CoroutineContext,
    wrapper: LambdaHolder
) {
    lifecycleScope.launch {
        // The body is cancelled when the lifecycle falls below state and restarted on re-entry, so
        // suspendBlock may run many times.
        this@rxLaunchAndRepeatOn.repeatOnLifecycle(state) {
            val res = withContext(context) {
                wrapper.suspendBlock?.invoke()
            }
            // 在主线程执行
            if (this@rxLaunchAndRepeatOn.lifecycle.currentState == Lifecycle.State.RESUMED) {
                // Reached only when the owner is RESUMED right now; with state STARTED, a result
                // arriving while merely started is dropped.
                wrapper.block?.invoke(res)
            }
        }
    }
}
