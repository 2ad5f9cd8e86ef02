package app.login.support

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Suspend helper: runs controller.pnsConfig on 调度器 via withContext and
 * delivers a non-null result to controller.uiConfig.
 */
internal suspend fun withContextCoroutine(
    dispatcher: CoroutineContext,
    controller: LoginViewRefs
) {
    (withContext(dispatcher) { controller.pnsConfig?.invoke() }).let { result ->
        result?.let { controller.uiConfig?.invoke(it) }
    }
}
