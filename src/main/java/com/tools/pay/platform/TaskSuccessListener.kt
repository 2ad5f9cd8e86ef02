/*
 * Resumes a suspended doTask call with a successful Result holding the task's value; this is
 * skipped when the continuation is no longer active, such as after cancellation.
 */
package com.tools.pay.platform

import com.hihonor.iap.sdk.tasks.OnSuccessListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TaskSuccessListener<TResult>(
    private val continuation: CancellableContinuation<Result<TResult>>
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        if (continuation.isActive) {
            continuation.resume(Result.success(result))
        }
    }
}
