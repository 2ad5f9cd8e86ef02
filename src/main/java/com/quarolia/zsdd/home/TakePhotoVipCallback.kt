package com.quarolia.zsdd.home

/**
 * Records the VIP result on HomeActivity and takes the photo only when the user is VIP.
 */
internal class TakePhotoVipCallback(private val activity: HomeActivity) : (Boolean) -> Unit {
    override fun invoke(isVip: Boolean) {
        activity.updateVipState(isVip)
        if (isVip) {
            activity.takePhoto()
        }
    }
}
