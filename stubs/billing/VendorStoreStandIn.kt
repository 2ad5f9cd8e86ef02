// Stand-in for the Huawei (HMS) and Honor store/account SDKs behind the pay SDK's vendor calls,
// which are not served: no purchases are owned, sign-in always fails, store pages do not open.
package com.tools.pay.platform

import android.app.Activity
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk

fun PaySdk.openHuaweiSubscriptionPage(activity: Activity, productId: String?) {}

fun PaySdk.checkHMSCore(activity: Activity) {}

suspend fun PaySdk.queryHuaweiOwnedPurchases(skuType: Int): List<String> = emptyList()

suspend fun PaySdk.queryHonorOwnedPurchases(skuType: Int): List<String> = emptyList()

fun PaySdk.loginHuawei(activity: Activity, listener: LoginListener?) {
    listener?.onError(PaySdk.PAY_RESULT_NOT_INSTALL, "", "Huawei sign-in is not available")
}

fun PaySdk.loginHonor(activity: Activity, listener: LoginListener?) {
    listener?.onError(PaySdk.PAY_RESULT_NOT_INSTALL, "", "Honor sign-in is not available")
}
