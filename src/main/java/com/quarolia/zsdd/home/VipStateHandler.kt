/*
 * Applies the VIP state to HomeActivity and starts recording with the given callback only for a
 * VIP. A non-VIP result starts nothing.
 */
package com.quarolia.zsdd.home

class VipStateHandler(
    private val activity: HomeActivity,
    private val callback: () -> Unit,
) : (Boolean) -> Unit {

    override fun invoke(isVip: Boolean) {
        activity.updateVipState(isVip)
        if (isVip) {
            activity.startRecording(callback)
        }
    }
}
