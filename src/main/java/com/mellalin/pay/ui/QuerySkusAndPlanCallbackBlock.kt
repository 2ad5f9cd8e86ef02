/*
 * Forwards a finished SKU-and-plan result, unchanged, to the caller's callback on the coroutine
 * that collected it.
 */
package com.mellalin.pay.ui

import com.tools.pay.entity.Sku
import com.mellalin.base.utils.AsyncResult

/**
 * 将 SKU 和功能点计划的查询结果交给回调
 */
internal suspend fun querySkusAndPlanCallbackBlock(
    result: AsyncResult<Pair<String, List<Sku>>?>,
    callback: (AsyncResult<Pair<String, List<Sku>>?>) -> Unit
) {
    callback(result)
}
