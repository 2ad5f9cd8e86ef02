/*
 * A single shared string callback whose invoke ignores its argument.
 */
package app.subscribe.ui

class EmptyStringConsumer private constructor() : (String) -> Unit {
    override fun invoke(str: String) {}

    companion object {
        val INSTANCE: EmptyStringConsumer = EmptyStringConsumer()
    }
}
