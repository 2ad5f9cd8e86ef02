/*
 * Coroutine exception handler, registered under the CoroutineExceptionHandler key, that passes
 * uncaught exceptions to a callback on t. Opcode 0 uses LambdaHolder.fallback and any other opcode
 * uses LoginViewRefs.authHelper; a null callback drops the exception.
 */
package app.subscribe.ui

import app.login.support.LoginViewRefs
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

class ExceptionHandlerElement(private val t: Any, private val opcode: Int) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        when (opcode) {
            0 -> (t as LambdaHolder).fallback?.invoke(exception)
            else -> (t as LoginViewRefs).authHelper?.invoke(exception)
        }
    }
}
