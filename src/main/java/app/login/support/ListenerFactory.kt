/*
 * Shared factory that returns a new ThreadSafeHolder on every call.
 */
package app.login.support

class ListenerFactory : Function0<Any> {

    companion object {
        val instance: ListenerFactory = ListenerFactory()
    }

    override fun invoke(): Any = ThreadSafeHolder()
}
