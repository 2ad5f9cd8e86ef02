/*
 * Keeps a list of live activities and a foreground/background flag, once this object is registered
 * as the application's activity lifecycle callbacks. Each created activity is appended and each
 * destroyed one removed, so the list stays in creation order. A counter of started activities sets
 * inBackground when it falls to zero and clears it on the next start. getTopActivity reads the
 * list from its newest end.
 */
package com.mellalin.base.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle

object ActivityLifecycleHelper : Application.ActivityLifecycleCallbacks {
    private val activityStack = mutableListOf<Activity>()
    private var startedCount = 0

    /**
     * 应用程序是否进入后台的标志，默认false： 前台
     */
    var inBackground: Boolean = false

    /**
     * 获取最顶部的Activity
     */
    fun getTopActivity(): Activity? {
        if (activityStack.isNotEmpty()) {
            // Walks back from the newest activity and skips finishing ones; e.g. with [A, B] and B
            // finishing it returns A, and it returns null when the list is empty or every entry is
            // finishing.
            var i = activityStack.size - 1
            while (i >= 0) {
                val activity = activityStack[i]
                if (!activity.isFinishing) {
                    return activity
                }
                i--
            }
        }
        return null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activityStack.add(activity)
    }

    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        // 应用从后台切换到前台时的逻辑
        if (inBackground) {
            inBackground = false
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Moving between activities starts the new one before the old one stops, so the count only
        // reaches zero when none is visible.
        startedCount--
        if (startedCount == 0) {
            // 应用切换到后台
            inBackground = true
        }
    }

    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
