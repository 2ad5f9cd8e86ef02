/*
 * Implements payment platform 7 on top of the HonorIap wrapper. configureSkus prepares every SKU,
 * then, when prices are wanted, queries the store for this platform's SKUs grouped by price type
 * and copies the returned product info into matching SKUs. pay maps the SKU type to a store price
 * type and starts the purchase. It then turns the result into an analytics event and a success or
 * failure call on the result callback, with known store error codes mapped to localized messages.
 */
package com.tools.pay.platform

import com.tools.pay.PaySdk
import com.tools.pay.honor.R
import fa.AnalyticsTracker
import ha.ProductSku
import ja.PayCallback
import ja.PayPlatform
import ja.PayRequest

object Honor : PayPlatform {

    override val id: Int
        get() = 7

    override suspend fun configureSkus(withPrices: Boolean, skus: List<ProductSku>) {
        skus.prepare()
        // prepare runs even when prices are skipped or no SKU belongs to this platform.
        if (!withPrices) {
            return
        }
        val honorSkus = skus.filter { it.platform == id }
        if (honorSkus.isEmpty()) {
            return
        }
        // SKU type 2 is queried as price type 2, type 3 as 0 and type 1 as 1, matching the
        // conversion in pay; SKUs of other types are never queried, and a null product id is sent
        // as an empty name.
        honorSkus.mergeHonorProducts(
            type = 2,
            names = honorSkus.filter { it.type == 2 }.mapTo(arrayListOf()) { it.productId.orEmpty() }
        )
        honorSkus.mergeHonorProducts(
            type = 0,
            names = honorSkus.filter { it.type == 3 }.mapTo(arrayListOf()) { it.productId.orEmpty() }
        )
        honorSkus.mergeHonorProducts(
            type = 1,
            names = honorSkus.filter { it.type == 1 }.mapTo(arrayListOf()) { it.productId.orEmpty() }
        )
    }

    override fun pay(request: PayRequest, callback: PaySdk.ResultCallback) {
        val sku = request.sku
        val honorProductId = sku.productId.orEmpty()
        val payActivity = request.activity
        // A missing activity or an empty product id fails at once with code -99, before any store
        // call.
        if (payActivity == null || honorProductId.isEmpty()) {
            callback.fail(-99, PaySdk.context().getString(R.string.pay_sdk_honor_param_fail))
            return
        }
        // 商品类型转换为荣耀的价格类型
        val priceType = when (sku.type) {
            // Example: a type 3 SKU buys with price type 0, and any type other than 1 or 3 buys
            // with price type 2.
            1 -> 1
            3 -> 0
            else -> 2
        }
        HonorIap.purchase(payActivity, honorProductId, priceType) { payRes ->
            val un = AnalyticsTracker
            payRes.onSuccess {
                un.onEvent("pay_hn_suc", null)
                callback.success()
            }
            payRes.onFailure {
                // Errors of any other type go to PayCallback.fail with -1 and log no event.
                if (it !is HonorApiException) {
                    PayCallback.fail(callback, -1)
                    return@onFailure
                }
                val err = it.data
                // A missing error payload gives code -1, which falls to the else branch and logs
                // pay_hn_fail_-1.
                val code = err?.errorCode ?: -1
                val msg = when (code) {
                    10406, 10501 -> {
                        un.onEvent("pay_hn_fail_owned_perm", null)
                        PaySdk.context().getString(R.string.pay_sdk_honor_owned)
                    }
                    80001 -> {
                        un.onEvent("pay_hn_cancel", null)
                        PaySdk.context().getString(R.string.pay_sdk_failed_to_pay_user_cancel)
                    }
                    10418 -> {
                        un.onEvent("pay_hn_fail_owned_sub", null)
                        PaySdk.context().getString(R.string.pay_sdk_honor_owned_sub)
                    }
                    80005 -> {
                        un.onEvent("pay_hn_fail_not_login", null)
                        PaySdk.context().getString(R.string.pay_sdk_honor_not_login)
                    }
                    else -> {
                        un.onEvent("pay_hn_fail_$code", null)
                        null
                    }
                }
                // The store code is forwarded in every case; unlisted codes pass a null message.
                callback.fail(code, msg)
            }
        }
    }

    /**
     * 从荣耀查询商品信息，并写入商品ID相同的商品
     */
    suspend fun List<ProductSku>.mergeHonorProducts(
        type: Int,
        names: ArrayList<String>,
    ) {
        if (names.isEmpty()) {
            return
        }
        val productInfos = HonorIap.queryProducts(type, names)
        // Each returned info updates only the first SKU with the same product id; infos with no
        // matching SKU are ignored.
        productInfos.forEach { info ->
            find { it.productId == info.productId }?.applyInfo(info)
        }
    }

}
