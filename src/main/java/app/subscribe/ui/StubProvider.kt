package app.subscribe.ui

/**
 * Returns a new NetworkStateMonitor on every call.
 */
object StubProvider : () -> NetworkStateMonitor {
    override fun invoke() = NetworkStateMonitor()
}
