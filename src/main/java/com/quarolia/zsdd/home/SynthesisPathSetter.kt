/*
 * Writes each delivered path into the shared holder, overwriting any earlier value.
 */
package com.quarolia.zsdd.home

import kotlin.jvm.internal.Ref

class SynthesisPathSetter(private val holder: Ref.ObjectRef<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        holder.element = it
    }
}
