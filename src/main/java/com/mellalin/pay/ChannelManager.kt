/*
 * Supplies SKU data for payment: a default channel, a built-in JSON SKU list and a one-item
 * fallback list. parseSku turns raw JSON such as debugSku into a List<Sku>, and reparse narrows a
 * list to entries with a third-party SKU id; the object keeps no mutable state.
 */
package com.mellalin.pay

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Sku

internal object ChannelManager {

    // 支付渠道
    val defaultChannel = PayChannel.ALI

    /**
     * JSON array of two Sku objects, each with a nested thirdSku, in the shape parseSku reads.
     */
    val debugSku =
        "[{\"id\":\"1818938124470956034\",\"name\":\"0.1试用\",\"detail\":\"0.1试用\",\"external\":null,\"price\":0,\"showPrice\":0,\"subscribePrice\":4500,\"skuType\":2,\"days\":7,\"payChannel\":5,\"customBusinessType\":5,\"trialDays\":7,\"trialTimeLength\":null,\"trialVersion\":1,\"onTrial\":1,\"thirdSkuId\":\"zsdd_1week\",\"defaultSelected\":false,\"thirdSku\":{\"currency\":\"CNY\",\"microsPrice\":45000000,\"offerUsedStatus\":1,\"originalLocalPrice\":\"\",\"originalMicroPrice\":0,\"price\":\"¥45.00\",\"priceType\":2,\"productDesc\":\"购买会员即可解锁产品内所有功能！\",\"productId\":\"zsdd_1week\",\"productName\":\"真实地点水印相机一周会员\",\"status\":0,\"subGroupId\":\"1FB553DB983144269EE023645AACFC91\",\"subGroupTitle\":\"\",\"subPeriod\":\"P1W\",\"subProductLevel\":1,\"subFreeTrialPeriod\":\"P1W\",\"subSpecialPeriodCycles\":1,\"subSpecialPrice\":\"¥0.00\",\"subSpecialPriceMicros\":0}},{\"id\":\"1818938262383865857\",\"name\":\"终身会员\",\"detail\":\"终身会员\",\"external\":null,\"price\":0,\"showPrice\":0,\"subscribePrice\":19900,\"skuType\":1,\"days\":36500,\"payChannel\":5,\"customBusinessType\":4,\"trialDays\":0,\"trialTimeLength\":null,\"trialVersion\":1,\"onTrial\":0,\"thirdSkuId\":\"zsdd_permanent\",\"defaultSelected\":false,\"thirdSku\":{\"currency\":\"CNY\",\"microsPrice\":199000000,\"offerUsedStatus\":1,\"originalLocalPrice\":\"\",\"originalMicroPrice\":0,\"price\":\"¥199.00\",\"priceType\":1,\"productDesc\":\"购买会员即可解锁产品内所有功能！\",\"productId\":\"zsdd_permanent\",\"productName\":\"真实地点水印相机终身会员\",\"status\":0,\"subGroupId\":\"1FB553DB983144269EE023645AACFC91\",\"subGroupTitle\":\"\",\"subSpecialPriceMicros\":0}}]"
    /**
     * Returns null for null or empty input and for any parse failure, so callers get a list or
     * null, never an exception.
     */
    fun parseSku(json: String?): List<Sku>? {
        if (json.isNullOrEmpty()) {
            return null
        }
        return try {
            // The anonymous TypeToken subclass keeps the List<Sku> element type that erasure would
            // otherwise drop.
            Gson().fromJson(json, object : TypeToken<List<Sku>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * One-element fallback list with id "def", where price, showPrice and subscribePrice share one
     * value.
     */
    val defaultAliSku =
        listOf(Sku(id = "def", state = 1, price = 19800, showPrice = 19800, subscribePrice = 19800, skuType = 1, customBusinessType = 4, thirdSkuId = "zsdd_permanent"))


    fun reparse(skus: List<Sku>?): List<Sku> {
        // Only SKUs that carry a third-party SKU id are kept
        val filtered = skus?.filter { (it.thirdSkuId?.length ?: 0) > 0 }
        // If no SKU has a thirdSkuId, the input comes back unchanged, or an empty list for null
        // input: [B(thirdSkuId=null)] gives [B].
        if (filtered.isNullOrEmpty()) {
            return skus ?: emptyList()
        }
        val selected = mutableListOf<Sku>()
        // Both branches add the SKU, so the result matches filtered in order: [A("x"), B(null)]
        // gives [A].
        filtered.forEach {  sku ->
            sku.thirdSku?.run {
                    selected.add(sku)
                } ?: selected.add(sku)
        }
        return selected
    }
}
