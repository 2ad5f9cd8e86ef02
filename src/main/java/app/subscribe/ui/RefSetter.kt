/*
 * Stores its argument, cast to String, into the shared ObjectRef; a non-String argument throws.
 */
package app.subscribe.ui

import kotlin.jvm.internal.Ref

class RefSetter(private val kind: Int, private val ref: Ref.ObjectRef<String>) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> ref.element = it as String
            else -> ref.element = it as String
        }
    }
}
