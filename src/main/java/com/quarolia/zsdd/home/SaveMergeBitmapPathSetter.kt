/*
 * Stores the received path string in the shared reference holder, replacing its previous value.
 */
package com.quarolia.zsdd.home

import kotlin.jvm.internal.Ref

class SaveMergeBitmapPathSetter(private val holder: Ref.ObjectRef<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        holder.element = it
    }
}
