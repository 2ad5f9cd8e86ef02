package app.login.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart

/**
 * Suspend helper: builds a Flow from 重试次数, runs onStart with the calling scope,
 * onCompletion when the flow ends, catches errors and collects every value with onValue.
 */
internal suspend fun CoroutineScope.flowRetryCoroutine(
    retryCount: Int,
    onStart: (CoroutineScope) -> Unit,
    onCompletion: () -> Unit,
    onValue: (Any?) -> Unit
) {
    // Inside onStart, `this` is the flow collector, so the caller's scope is kept here.
    val scope = this
    // catch swallows errors from upstream, so collection ends quietly and onCompletion still runs.
    flow { countdownFlow(retryCount) }
        .onStart { onStart(scope) }
        .onCompletion { onCompletion() }
        .catch { }
        .collect { onValue(it) }
}
