/*
 * Fetches the functional plan and the current page's SKU list concurrently in the view model's
 * scope, waits for both, and replaces empty results with defaults. SKUs come from SkuDataHolder's
 * cache when it already holds data for the page; otherwise they are queried and saved there.
 */
package com.mellalin.pay.ui

import com.tools.pay.entity.Sku
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import com.mellalin.pay.SkuDataHolder
import com.mellalin.base.utils.log.LogHelper
import kotlinx.coroutines.async
import androidx.lifecycle.viewModelScope
import phone.auth.simpleClassName

/**
 * 查询 SKU 列表和功能点计划（无回调版）
 */
internal suspend fun querySkusAndPlanBlock(
    viewModel: SubManagerViewModel,
    payChannel: PayChannel
): Pair<String, List<Sku>> {
    // Launched before the SKU lookup so the plan request overlaps it.
    val planDeferred = viewModel.viewModelScope.async {
        PayHelper.queryFunctionalPlan()
    }
    val pageName = PayHelper.getSkuPage()
    val skuDeferred = viewModel.viewModelScope.async {
        if (SkuDataHolder.isLocalMultiHadData(pageName)) {
            LogHelper.w(this.simpleClassName(), "本地已经有数据了，不再网络请求")
            SkuDataHolder.getMultiProductList(pageName)
        } else {
            val isNeedQueryThirdSku = PayHelper.isNeedQueryThirdSku(listOf(payChannel))
            LogHelper.w(this.simpleClassName(), "多商品网络请求 ，是否需要 isAutoQueryThirdSku = $isNeedQueryThirdSku")
            val skus = PayHelper.querySkus(pageName, payChannel, true)
            SkuDataHolder.saveLocalDataList(pageName, skus)
            skus
        }
    }

    // await rethrows a failure from either block, so errors reach the caller instead of being
    // replaced by defaults.
    val plan = planDeferred.await()
    val skus = skuDeferred.await()

    // An empty plan becomes "PLAN1"; a null or empty SKU list becomes PayHelper.getDefaultSKU().
    val planResult = if (plan.isNullOrEmpty()) "PLAN1" else plan
    val skusResult = skus?.takeIf { it.isNotEmpty() }
        ?: PayHelper.getDefaultSKU()

    return Pair(planResult, skusResult)
}
