/*
 * Adapts a one-argument callback by inv: 0 reports false to a Boolean callback, anything else
 * stores the received String in a shared reference.
 */
package app.subscribe.ui

import kotlin.jvm.internal.Ref

class CallbackLambda(private val inv:Int,private val target: Any?): (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when(inv){
            0-> (target as ((Boolean) -> Unit)?)?.invoke(false)
            else-> (target as Ref.ObjectRef<String?>).element = p as String
        }
    }
}
