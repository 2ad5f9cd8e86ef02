package app.subscribe.ui

import kotlin.jvm.internal.Ref

/**
 * Stores each received tag into the shared ref, overwriting any earlier value; both mode branches
 * store it identically.
 */
class TagCaptureAction(private val mode: Int, private val tagRef: Ref.ObjectRef<String>) : (String) -> Unit {
    override fun invoke(tag: String) {
        when (mode) {
            0 -> {
                tagRef.element = tag
            }
            else -> {
                tagRef.element = tag
            }
        }
    }
}
