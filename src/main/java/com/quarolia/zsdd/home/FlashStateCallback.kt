/*
 * Forwards each flash visibility and on/off change unchanged to HomeActivity.updateFlashUI.
 */
package com.quarolia.zsdd.home

internal class FlashStateCallback(private val activity: HomeActivity) : (Boolean, Boolean) -> Unit {
    override fun invoke(isShow: Boolean, isOpen: Boolean) {
        activity.updateFlashUI(isShow, isOpen)
    }
}
