/*
 * Passes its two boolean flags, in the same order, to the activity's flash UI update.
 */
package com.quarolia.zsdd.home

 class FlashUiUpdater2(
    private val activity: HomeActivity
) : Function2<Boolean, Boolean, Unit> {
    override fun invoke(p1: Boolean, p2: Boolean) {
        activity.updateFlashUI(p1, p2)
    }
}
