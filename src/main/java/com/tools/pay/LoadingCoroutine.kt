/*
 * Shows loading on the activity while LoadingWait.load() suspends, then hides it.
 */
package com.tools.pay

import android.app.Activity

internal suspend fun loadingCoroutine(activity: Activity) {
    PaySdk.showLoading(activity)
    LoadingWait.load()
    PaySdk.hideLoading(activity)
}
