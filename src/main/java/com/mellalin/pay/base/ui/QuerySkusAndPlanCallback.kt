/*
 * Handles the result of a SKU-and-plan query for a BasePayActivity. For a VIP user it only runs
 * the optional follow-up callback and renders nothing. On success it fills in store prices, passes
 * the plan and the list to showProducts, runs the follow-up and clears the page's
 * needsProductQuery. On failure it only shows a toast.
 */
package com.mellalin.pay.base.ui

import android.widget.Toast
import com.hihonor.iap.sdk.bean.ProductInfo
import com.mellalin.base.utils.RequestResult
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R
import goods.ProductSku

/**
 * 3个地方需要查询产品和套餐。
 * */
class QuerySkusAndPlanCallback(
    private val productSuccessShowCallback: (() -> Unit)?,
    private val activity: BasePayActivity,
) : (RequestResult<Pair<String, List<ProductSku>>>) -> Unit {

    override fun invoke(it: RequestResult<Pair<String, List<ProductSku>>>) {
        // The VIP check comes before the result is looked at, so a VIP page never renders
        // products, even when the query succeeded.
        if (PayHelper.isVip()) {
            productSuccessShowCallback?.invoke()
            return
        }
        if (it is RequestResult.Success) {
            val first = it.data()!!.first
            val list = it.data()!!.second
            // SKUs with a null or empty productId are dropped; if none are left, the unfiltered
            // list is shown instead.
            val skuList = list?.filter { sku ->
                !sku.productId.isNullOrEmpty()
            }

            val resultSku = ArrayList<ProductSku>()
            val showList: List<ProductSku>
            if (!skuList.isNullOrEmpty()) {
                skuList.forEach { sku ->
                    val info = sku.productInfo
                    if (info != null) {
                        // 5：华为商品信息，7：荣耀商品信息
                        when (sku.payType) {
                            5 -> {
                                val data = info as com.huawei.hms.iap.entity.ProductInfo
                                // Micro-unit prices divided by 10000 give hundredths, so
                                // microsPrice 6000000 becomes 600.
                                sku.originalPrice = data.microsPrice / 10000L
                                // With priceType 1 the price equals the original price; any other
                                // type uses subSpecialPriceMicros.
                                sku.price = (if (data.priceType == 1) data.microsPrice else data.subSpecialPriceMicros) / 10000L
                            }

                            7 -> {
                                val data = info as ProductInfo
                                sku.originalPrice = data.originalMicroPrice / 10000L
                                sku.price = data.microsPrice / 10000L
                            }
                        }
                    }
                    // SKUs with no productInfo, or with another payType, are kept with their
                    // prices unchanged.
                    resultSku.add(sku)
                }
                showList = resultSku
            } else {
                showList = list ?: emptyList()
            }
            activity.showProducts(first, showList)
            productSuccessShowCallback?.invoke()
            // Cleared only after the follow-up has run, so the productSuccess lambda in initView
            // still sees it as true.
            activity.needsProductQuery = false
        } else {
            Toast.makeText(activity, R.string.l_p_f, Toast.LENGTH_SHORT).show()
        }
    }
}
