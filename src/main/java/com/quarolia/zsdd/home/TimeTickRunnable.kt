/*
 * Shows the current time, advances it by one second, and then reschedules itself to run one second
 * later.
 */
package com.quarolia.zsdd.home

class TimeTickRunnable(private val activity: HomeActivity) : Runnable {
    override fun run() {
        activity.updateTime(activity.currentTime)
        activity.currentTime += 1000
        activity.handler.postDelayed(this, 1000)
    }

}
