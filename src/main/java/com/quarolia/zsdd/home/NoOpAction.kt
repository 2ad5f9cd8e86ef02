/*
 * A do-nothing function object for places that need a () -> Unit.
 */
package com.quarolia.zsdd.home

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
