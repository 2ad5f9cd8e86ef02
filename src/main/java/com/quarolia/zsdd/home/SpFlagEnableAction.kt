/*
 * Sets the cpdKey flag to true in FlavorPlugin's preferences when they are available.
 */
package com.quarolia.zsdd.home

object SpFlagEnableAction : () -> Unit {
    override fun invoke() {
        FlavorPlugin.getSp()?.run {
            putBoolean(cpdKey, true)
        }
    }
}
