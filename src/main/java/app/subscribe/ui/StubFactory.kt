package app.subscribe.ui

/**
 * Returns a new ProductCountDownPrefs on every call.
 */
object StubFactory : () -> ProductCountDownPrefs {
    override fun invoke() = ProductCountDownPrefs()
}
