package app.subscribe.ui

/**
 * Accepts a string and ignores it.
 */
object NullStringConsumer: (String)->Unit{
    /**
     * A stateless no-op, so one shared instance serves every caller.
     */
    override fun invoke(p: String) {

    }
}
