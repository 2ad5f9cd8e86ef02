package com.base.subscribe.manager

import com.base.subscribe.SubInitManager
import android.content.Context

/** Start times of the products' timed discounts, per countdown tag, kept across launches. */
object ProductDownTimeManager {
    private val prefs get() = SubInitManager.appContext.getSharedPreferences("sub_down_time", Context.MODE_PRIVATE)

    fun saveStartTime(tag: String, timeMillis: Long) {
        prefs.edit().putLong(tag, timeMillis).apply()
    }

    /**
     * Whether the discount of [tag], [interval] seconds long, is over. A tag seen for the first time
     * starts its countdown now.
     */
    fun isTimeEnd(tag: String, interval: Long): Boolean {
        val start = prefs.getLong(tag, 0L)
        if (start == 0L) {
            saveStartTime(tag, System.currentTimeMillis())
            return interval <= 0
        }
        return System.currentTimeMillis() - start >= interval * 1000
    }
}
