package com.quarolia.zsdd.home

/**
 * Records the VIP result on HomeActivity and opens the media picker only when the user is VIP.
 */
internal class MediaPickerVipCallback(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(isVip: Boolean) {
        activity.updateVipState(isVip)
        if (isVip) {
            activity.launchMediaPicker()
        }
    }
}
