/*
 * Feeds clock ticks into HomeActivity, either scheduling its runnable for the next whole second or
 * drawing the time at once; non-positive timestamps are ignored.
 */
package com.quarolia.zsdd.home

internal class TimeTickHandler(private val activity: HomeActivity) : (Long) -> Unit {
    override fun invoke(timestamp: Long) {
        if (timestamp > 0) {
            if (activity.isOpenPerSecondRefresh) {
                // 开启后每秒读取
                val delayTime: Long = 1000 - timestamp % 1000
                activity.currentTime = timestamp + delayTime
                activity.handler.removeCallbacks(activity.runnable)
                activity.handler.postDelayed(activity.runnable, delayTime)
            } else {
                // 直接显示
                activity.handler.removeCallbacks(activity.runnable)
                activity.updateTime(timestamp)
            }
        }
    }
}
