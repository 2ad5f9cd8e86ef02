/*
 * After a login, shows a toast, queries the user, and tells the SDK and the fragment the result.
 */
package com.mellalin.pay.ui

import androidx.fragment.app.FragmentActivity
import com.tools.pay.PaySdk
import com.tools.pay.utils.ToastUtils
import com.mellalin.pay.PayHelper

internal suspend fun handleLoginSuccess(
    fragment: SubMultiProductsFragment,
    activity: FragmentActivity,
) {
    ToastUtils.showToast(2132017417)
    val user = PayHelper.queryUser()
    if (user != null) {
        PaySdk.onLoginSuccess()
    }
    // A null user yields false, meaning not VIP.
    val vip = user?.isVip == true
    fragment.onAppLoginSuccess(activity, vip)
}
