/*
 * Resumes a suspended doTask call with a failed Result that wraps the IAP ApiException in
 * HonorApiException, and does nothing once the continuation is no longer active.
 */
package com.tools.pay.platform

import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.tasks.OnFailureListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class TaskFailureListener<TResult>(
    private val continuation: CancellableContinuation<Result<TResult>>
) : OnFailureListener {
    override fun onFailure(exception: ApiException) {
        if (continuation.isActive) {
            continuation.resume(Result.failure(HonorApiException(exception)))
        }

    }
}
