/*
 * Sets the cpdKey flag to false in FlavorPlugin's preferences when they are available, then calls
 * onComplete either way.
 */
package com.quarolia.zsdd.home

class SpFlagDisableAction(
    private val onComplete: () -> Unit
) : () -> Unit {

    override fun invoke() {
        FlavorPlugin.getSp()?.run {
            putBoolean(cpdKey, false)
        }
        onComplete.invoke()
    }
}
