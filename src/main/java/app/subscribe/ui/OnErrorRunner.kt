/*
 * Error callback that ignores the Throwable and runs the optional callback if it is set.
 */
package app.subscribe.ui

class OnErrorRunner(val callback: (() -> Unit)?) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        callback?.invoke()
    }
}
