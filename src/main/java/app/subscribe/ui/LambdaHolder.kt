package app.subscribe.ui

/**
 * One request of a page: [suspendBlock] runs in the background, [block] gets its result on the
 * caller's dispatcher, [fallback] gets a failure; all three start as null.
 */
class LambdaHolder {
    var block: ((Any?) -> Unit)? = null

    // holds a suspend lambda
    var suspendBlock: (suspend () -> Any?)? = null

    var fallback: ((Throwable) -> Unit)? = null

    fun request(block: suspend () -> Any?) { suspendBlock = block }

    fun onSuccess(block: (Any?) -> Unit) { this.block = block }

    fun onError(block: (Throwable) -> Unit) { fallback = block }
}
