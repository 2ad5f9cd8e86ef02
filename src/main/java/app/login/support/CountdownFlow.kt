/*
 * Emits upTo down to 0, each after a one-second delay; upTo 3 gives 3, 2, 1, 0, and a negative
 * upTo emits nothing.
 */
package app.login.support

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Int>.countdownFlow(upTo: Int) {
    for (i in upTo downTo 0) {
        delay(1000L)
        emit(i)
    }
}
