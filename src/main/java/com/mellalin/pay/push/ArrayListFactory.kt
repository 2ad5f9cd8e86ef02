/*
 * Returns a new, empty ArrayList of push messages on every call.
 */
package com.mellalin.pay.push

import com.tools.pay.entity.PushMessage

object ArrayListFactory : () -> MutableList<PushMessage> {
    override fun invoke(): MutableList<PushMessage> = ArrayList()
}
