/*
 * A shared callback for places that expect a () -> Unit but need nothing done.
 */
package com.mellalin.pay.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
