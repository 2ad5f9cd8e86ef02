/*
 * Wraps PaySdk for subscription pages. It guards Huawei and Honor calls behind PayUtils
 * device-support checks, preloads SKUs per page into SkuDataHolder, and merges subscription status
 * across pay channels. Price helpers deliver their strings through callbacks instead of return
 * values, and do nothing when either the sku or the callback is null. Channel 5 is Huawei and 7 is
 * Honor throughout. Login, update-check and subscription-page calls do nothing on devices without
 * support, except the force variants. clearTestVip runs an SDK reset, a local preference wipe and
 * a user re-query in order on the main dispatcher.
 */
package com.base.subscribe

import android.app.Activity
import androidx.annotation.Keep
import com.mellalin.pay.SkuDataHolder
import com.base.subscribe.sp.UserInfoSp
import com.base.subscribe.utils.mainScope
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.platform.checkHMSCore
import com.tools.pay.platform.loginHonor
import com.tools.pay.platform.loginHuawei
import com.tools.pay.platform.openHuaweiSubscriptionPage
import com.tools.pay.platform.queryHonorOwnedPurchases
import com.tools.pay.platform.queryHuaweiOwnedPurchases
import com.tools.pay.utils.PayUtils
import com.mellalin.base.utils.log.LogHelper as LogUtil
import app.subscribe.ui.SkuKeyBuilder
import app.subscribe.ui.ThrowableCallbackDispatcher
import common.TimerTagBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

@Keep
object PaySdkManager {

    private const val TAG = "PaySdkManager"

    val PAGE_MULTIPLE = "page1"
    val PAGE_EXIT_DIALOG = "page2"
    val PAGE_UN_PAY_DIALOG = "page3"
    val PAGE_SINGLE = "page4"
    val PAGE_DISCOUNT = "page5"

    const val CODE_ALREADY_IS_VIP = "H3017"

    /**
     * Does nothing when Huawei pay is unsupported, and the caller gets no signal that nothing
     * opened.
     */
    fun openHuaWeiSubscriptionPage(activity: Activity, productId: String?) {
        if (isSupportHuaweiPay()) {
            PaySdk.openHuaweiSubscriptionPage(activity, productId)
        }
    }

    /** 5 = 华为, 7 = 荣耀 **/
    fun isNeedQueryThirdSku(supportPayChanelList: List<Int>): Boolean {
        // Example: for [1, 5] on a device without Huawei support this is false; adding 7 makes it
        // true only if Honor pay is supported.
        return (supportPayChanelList.contains(5)
                && isSupportHuaweiPay())
                || (supportPayChanelList.contains(7)
                && isSupportHonorPay())
    }

    suspend fun perLoadProduct(
        page: String,
        payChanelList: List<Int> = listOf(1)
    ): List<Sku> {
        // The default [1] contains neither 5 nor 7, so third-party SKU lookup stays off unless the
        // caller passes one of those channels.
        val isNeedAutoQuerySkuFromThirdPlatform = isNeedQueryThirdSku(payChanelList)
        LogUtil.e(
            TAG,
            "预加载的 Page = $page , isAutoQueryThirdSku = $isNeedAutoQuerySkuFromThirdPlatform"
        )

        val tempList = PaySdk.querySkus(
            page,
            autoQueryThirdSku = isNeedAutoQuerySkuFromThirdPlatform
        )
        // Stored under the page key before returning; clearLocalDataByPage and clearAllLocalData
        // act on the same holder.
        SkuDataHolder.saveLocalDataList(page, tempList)
        return tempList
    }

    fun getSkuTag(
        sku: Sku?,
        callback: ((String) -> Unit)? = null
    ) {
        // SkuKeyBuilder is passed as the price callback, so it receives the yen-prefixed original
        // price; with a null sku it is never invoked.
        getOriginalPrice(sku, SkuKeyBuilder(sku, "0", callback))
    }

    suspend fun querySubscribeInfo(payChannelList: List<Int> = listOf(1, 0, 5, 7)): SubscribeInfo? {
        return supervisorScope {
            // One async per channel, all running concurrently. Each one catches its own failure as
            // null, so a failing channel neither cancels the others nor fails the scope.
            val deferredList = payChannelList.map { payChannel ->
                async {
                    try {
                        PaySdk.querySubscribeInfo(payChannel)
                    }catch (e: Throwable) {
                        null
                    }
                }
            }

            val results = try {
                deferredList.awaitAll()
            }catch (e: Throwable) {
                null
            }

            var betterSubscription: SubscribeInfo? = null

            // Picks the first result in payChannelList order with renewalStatus 1, not the first
            // to finish. With the default [1, 0, 5, 7], if both 5 and 7 report 1, channel 5 wins.
            // If none report 1, the result is null even when other infos came back.
            for (item in results.orEmpty()) {
                val subscribeInfo = item ?: continue
                if (subscribeInfo.renewalStatus == 1) {
                    betterSubscription = subscribeInfo
                    break
                }
            }

            betterSubscription
        }
    }

    fun clearLocalDataByPage(page: String) {
        SkuDataHolder.clear(page)
    }

    fun isSupportHuaweiPay(): Boolean = PayUtils.isSupportHuaweiPay()

    fun isSupportHonorPay(): Boolean = PayUtils.isSupportHonorPay()

    fun isHonorSku(payChancel: Int): Boolean {
        return 7 == payChancel
    }

    fun isHuaWeiSku(payChancel: Int): Boolean {
        return 5 == payChancel
    }

    fun onLoginSuccess() {
        PaySdk.onLoginSuccess()
    }

    suspend fun queryHonorOwnedPurchases(skuType: Int): List<String> {
        // On unsupported devices the SDK is not called and a fixed one-element list is returned.
        return if (isSupportHonorPay()) {
            PaySdk.queryHonorOwnedPurchases(skuType)
        } else {
            listOf("")
        }
    }

    suspend fun queryHuaweiOwnedPurchases(skuType: Int): List<String> {
        return if (isSupportHuaweiPay()) {
            PaySdk.queryHuaweiOwnedPurchases(skuType)
        } else {
            listOf("")
        }
    }

    fun loginHuaWei(activity: Activity, listener: LoginListener?) {
        if (isSupportHuaweiPay()) {
            PaySdk.loginHuawei(activity, listener)
        }
    }

    fun loginHonor(activity: Activity, listener: LoginListener?) {
        if (isSupportHonorPay()) {
            PaySdk.loginHonor(activity, listener)
        }
    }

    /**
     * Skips the isSupportHuaweiPay check that loginHuaWei makes, so the SDK is called whatever the
     * device reports.
     */
    fun forceLoginHuaWeiWithoutCheckEnv(activity: Activity, listener: LoginListener?) {
        PaySdk.loginHuawei(activity, listener)
    }

    fun forceLoginHonorWithoutCheckEnv(activity: Activity, listener: LoginListener?) {
        PaySdk.loginHonor(activity, listener)
    }

    fun clearAllLocalData() {
        SkuDataHolder.clearAll()
    }

    fun checkHuaWeiAppUpdate(activity: Activity) {
        if (isSupportHuaweiPay()) {
            PaySdk.checkHMSCore(activity)
        }
    }

    fun clearLocalUserInfo() {
        // Clears every key in these preferences, not only selected fields; apply updates memory at
        // once and writes to disk asynchronously.
        UserInfoSp.lazyHolder.mSharedPrefs.edit().clear().apply()
    }

    fun isForeverVipSku(sku: Sku?): Boolean {
        // A null sku gives false, because null never equals 4.
        return sku?.customBusinessType == 4
    }

    fun getTimerTag(
        sku: Sku?,
        pageType: String,
        callback: ((String) -> Unit)? = null
    ) {
        // Same pattern as getSkuTag: TimerTagBuilder, built with pageType, receives the
        // original-price string.
        getOriginalPrice(sku, TimerTagBuilder(sku, pageType, callback))
    }

    fun isNeedOriginalPricePlaceholder(sku: Sku?): Boolean {
        // False for a null sku or a price of zero or below.
        return sku != null && sku.price > 0
    }

    /**
     * 获取原价
     */
    fun getOriginalPrice(sku: Sku?, callback: ((String) -> Unit)? = null) {
        if (sku != null && callback != null) {
            /** 使用原始金额 **/
            callback("¥" + e_2.j(sku.price.toString()))
        }
    }

    fun getAutoSubPrice(sku: Sku?, callback: ((String) -> Unit)? = null) {
        if (sku != null && callback != null) {
            callback(e_2.j(sku.subscribePrice.toString()))
        }
    }

    fun getShowPrice(sku: Sku?, callback: ((String) -> Unit)? = null) {
        if (sku != null && callback != null) {
            callback(e_2.j(sku.showPrice.toString()))
        }
    }

    fun clearTestVip(onClear: () -> Unit) {
        // The steps run sequentially on the main dispatcher; if any step throws, the later steps,
        // including onClear, are skipped.
        mainScope.launch(ThrowableCallbackDispatcher(null) + Dispatchers.Main) {
            PaySdk.clearVip()
            clearLocalUserInfo()
            // Runs only after the preferences are cleared, and onClear fires only once it returns.
            UserManager.queryUser()
            onClear()
        }
    }
}
