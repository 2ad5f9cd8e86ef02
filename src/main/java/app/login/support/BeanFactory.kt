/*
 * Shared factory whose every invoke creates a fresh NetworkMonitor; @JvmField exposes the instance
 * to Java as a static field.
 */
package app.login.support

class BeanFactory : Function0<Any> {

    companion object {
        @JvmField
        val instance: BeanFactory = BeanFactory()
    }

    override fun invoke(): Any {
        return NetworkMonitor()
    }
}
