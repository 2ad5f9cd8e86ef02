/*
 * Adapts a plain Int callback into a FlowCollector, running the action for each emitted value.
 */
package app.login.support

import kotlinx.coroutines.flow.FlowCollector

class FlowActionCollector(
    val action: (Int) -> Unit,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        action(value)
    }
}
