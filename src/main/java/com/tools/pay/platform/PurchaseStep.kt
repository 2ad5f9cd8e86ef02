/*
 * Starts a purchase once a preceding check reports success; its type matches the callback of
 * HonorIap.checkEnvReady2. It builds an order intent request, asks HonorIap.iapClient for it, and
 * then either launches the returned intent or reports the failure. launchPurchaseIntent records
 * the request in HonorIap.pendingPurchase before launching, because HonorIap.onActivityResult
 * answers the callback through that field under request code 61001.
 */
package com.tools.pay.platform

import android.app.Activity
import com.hihonor.appmarketjointsdk.sdk.utils.GsonUtil
import com.hihonor.iap.framework.data.ApiException
import com.hihonor.iap.sdk.bean.ProductOrderIntentReq
import com.hihonor.iap.sdk.bean.ProductOrderIntentResult
import com.tools.pay.PaySdk
import com.tools.pay.TokenProvider
import intents.ActivityLauncher
import kotlinx.coroutines.launch
import logging.AppLog

internal class PurchaseStep(
    private val productId: String,
    private val productType: Int,
    private val activity: Activity,
    private val callback: (Result<Boolean>) -> Unit
) : (Result<Boolean>) -> Unit {
    override fun invoke(result: Result<Boolean>) {
        // A failed check is passed to the callback unchanged, and no order is created.
        if (result.isSuccess) {
            val req = ProductOrderIntentReq().apply {
                this.productId = this@PurchaseStep.productId
                this.productType = this@PurchaseStep.productType
                // The payload carries the package name, the current token and the user id as JSON
                // along with the order.
                this.developerPayload = GsonUtil.toJson(
                    mapOf(
                        "pkg" to activity.packageName,
                        "tk" to TokenProvider.getToken(),
                        "userId" to PaySdk.userId
                    )
                )
                needSandboxTest = HonorIap.sandboxTest
            }
            HonorIap.iapClient.createProductOrderIntent(req)
                .addOnSuccessListener { orderResult ->
                    launchPurchaseIntent(
                        activity, callback, productId, productType, orderResult
                    )
                }
                .addOnFailureListener { exception ->
                    handleOrderError(
                        callback, productType, activity, exception
                    )
                }
        } else {
            callback(result)
        }
    }

    companion object {
        fun launchPurchaseIntent(
            activity: Activity,
            callback: (Result<Boolean>) -> Unit,
            productId: String,
            productType: Int,
            result: ProductOrderIntentResult
        ) {
            // Set before launching because the result handler answers through pendingPurchase; if
            // the fallback launch throws, it is cleared and the error goes to the callback.
            HonorIap.pendingPurchase = HonorIap.PurchaseRequest(productId, callback)
            val launched = ActivityLauncher.startForResult(
                activity, result.intent, null
            ) { res -> HonorIap.onActivityResult(activity, 61001, res.resultCode, res.data) }
            // When the launcher reports false, the deprecated startActivityForResult with 61001 is
            // used, so the result arrives at the activity's onActivityResult rather than at the
            // lambda above.
            if (!launched) {
                try {
                    @Suppress("DEPRECATION") activity.startActivityForResult(
                        result.intent, 61001
                    )
                } catch (error: Exception) {
                    HonorIap.pendingPurchase = null
                    callback(Result.failure(error))
                }
            }
        }

        fun handleOrderError(
            callback: (Result<Boolean>) -> Unit,
            productType: Int,
            activity: Activity,
            exception: ApiException
        ) {
            AppLog.log("HonorIap createProductOrderIntent fail , $exception")
            // The caller always gets the failure first; the follow-up below then runs in the
            // activity's scope.
            callback(Result.failure(HonorApiException(exception)))
            when (exception.errorCode) {
                // For 10406 and type 0, queryOwnedPurchases(0) verifies owned type-0 items and
                // consumes those in state 0.
                10406 -> if (productType == 0) {
                    HonorIap.getActivityScope(activity).launch {
                        HonorIap.queryOwnedPurchases(0)
                    }
                }

                // For 10418, owned type-2 purchases are queried, and PaySdk.syncPurchases runs
                // only when at least one verified id comes back.
                10418 -> {
                    HonorIap.getActivityScope(activity).launch {
                        val ownedProducts =
                            HonorIap.queryOwnedPurchases(2)
                        if (ownedProducts.isNotEmpty()) {
                            PaySdk.syncPurchases()
                        }
                    }
                }
            }
        }
    }
}
