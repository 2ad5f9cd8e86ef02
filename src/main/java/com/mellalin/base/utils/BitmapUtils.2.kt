package com.mellalin.base.utils

import android.graphics.drawable.Drawable
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Suspends until Glide delivers the resource. A failed load throws RuntimeException, and a load
 * cleared first cancels the caller.
 */
suspend fun <T : Any> RequestBuilder<T>.getResource(): T {
    return suspendCancellableCoroutine { cont ->
        into(object : CustomTarget<T>() {

            override fun onResourceReady(resource: T, transition: Transition<in T>?) {
                cont.resume(resource)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
                // Ends the wait with cancellation, so the caller does not stay suspended after the
                // target is cleared.
                cont.cancel()
            }

            override fun onLoadFailed(errorDrawable: Drawable?) {
                cont.resumeWithException(RuntimeException("Load failed"))
            }
        })
    }
}
