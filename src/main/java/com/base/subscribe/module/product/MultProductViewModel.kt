/*
 * Loads the SKU list for the multiple-product page and reports the results through one StateFlow
 * of TimestampedAction values. fetchProduct runs in viewModelScope. querySkuList asks PaySdk for
 * the page's SKUs and merges them through SkuDataHolder, then handleSkuList appends them to
 * products and emits, in order, FlagState(false), the chosen ProductEntityState and
 * ProductListState. An exception or a null list goes to handleFetchFailure instead, which emits a
 * selection state and then FlagState(true). A StateFlow holds only its latest value, so the short
 * delays between emissions give collectors a chance to see each state before the next one replaces
 * it.
 */
package com.base.subscribe.module.product

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.utils.CoroutineHelper
import com.tools.pay.PaySdk

import app.subscribe.ui.FlagState
import com.mellalin.base.utils.log.LogHelper as Logger
import kotlinx.coroutines.launch
import app.subscribe.ui.PayChannelConfigDefaults
import app.subscribe.ui.ProductEntityState
import app.subscribe.ui.ProductListState
import app.subscribe.ui.TimestampedAction

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class MultProductViewModel : ViewModel() {
    /**
     * Filled by handleSkuList, which appends to it rather than replacing it; updateSelectedProduct
     * and findSelectedProduct both read the isDefaultSelected flags of these items.
     */
    val products: MutableList<ProductEntity> = ArrayList()

    private val mutableActionFlow: MutableStateFlow<TimestampedAction?> = MutableStateFlow(null)

    // 暴露为只读接口
    val actionFlow: StateFlow<TimestampedAction?> = mutableActionFlow.asStateFlow()


    /**
     * Picks the product to preselect. Among the default-selected products it takes the last one
     * whose external interval is positive, or else the first default-selected one. If none is
     * flagged, the first product is flagged and chosen, and an empty list yields
     * ProductEntityState(null). Example: flagged A (interval 0), B (interval 1) and C (interval
     * 12) gives C.
     */
    private fun updateSelectedProduct(model: MultProductViewModel) {
        if (model.products.isNotEmpty()) {
            val defaultSelectedList =
                model.products.filter { it.isDefaultSelected }
            if (defaultSelectedList.isNotEmpty()) {
                var subProduct: ProductEntity? = null
                val iterator = defaultSelectedList.iterator()
                while (iterator.hasNext()) {
                    val product: ProductEntity = iterator.next()
                    // The loop has no break, so a later match overwrites an earlier one.
                    if (product.external != null && product.external!!.interval > 0) {
                        subProduct = product
                    }
                }
                if (subProduct == null) {
                    subProduct = defaultSelectedList[0]
                }
                model.mutableActionFlow.value = ProductEntityState(subProduct)
            } else {
                val productEntity = model.products[0]
                // Setting the flag lets findSelectedProduct return this same product later.
                productEntity.isDefaultSelected = true
                model.mutableActionFlow.value = ProductEntityState(productEntity)
            }
        } else {
            model.mutableActionFlow.value = ProductEntityState(null)
        }
    }

    fun fetchProduct(source: String, isRetry: Boolean) {
        viewModelScope.launch {
            val skuData = try {
                querySkuList(source)
            } catch (e: Exception) {
                handleFetchFailure()
                return@launch
            }
            handleSkuList(skuData)
        }

    }

    private suspend fun querySkuList(source: String): List<ProductEntity>? {
        val mSource = source
        Logger.d(MultProductViewModel::class.java.simpleName, "mSource = $mSource")
        Logger.d(MultProductViewModel::class.java.simpleName, "多商品网络请求")
        val pageId: String = PaySdkManager.PAGE_MULTIPLE
        val needQueryThirdSku: Boolean = PaySdkManager.isNeedQueryThirdSku(
            PayChannelConfigDefaults.defaultConfig.supportPayChanelList
        )
        // the second parameter keeps its default value
        val netList = PaySdk.querySkus(pageId, autoQueryThirdSku = needQueryThirdSku)
        Logger.d(MultProductViewModel::class.java.simpleName, "netList = $netList")
        // Null and empty both map to null, which handleSkuList treats as a failed fetch.
        if (netList == null || netList.isEmpty()) {
            return null
        }
        val skuList = SkuDataHolder.mergeSkuList(
            PaySdkManager.PAGE_MULTIPLE,
            false,
            netList,
            PayChannelConfigDefaults.defaultConfig
        )

        return skuList
    }

    private suspend fun handleSkuList(skuList: List<ProductEntity>?) {
        if (skuList == null) {
            handleFetchFailure()
            return
        }
        products.addAll(skuList)
        delay(10)
        Logger.d(MultProductViewModel::class.java.simpleName, "onResult() skuList = " + skuList.size)
        mutableActionFlow.value = FlagState(false)

        updateSelectedProduct(this)

        delay(10)
        mutableActionFlow.value = ProductListState(products)

    }

    private fun handleFetchFailure() {
        updateSelectedProduct(this)
        mutableActionFlow.value = FlagState(true)
    }

    /**
     * Returns the first flagged product in list order, or null if none is flagged. When several
     * are flagged this can differ from the product updateSelectedProduct emitted, as in the
     * interval example above.
     */
    fun findSelectedProduct(): ProductEntity? {
        val iterator: Iterator<ProductEntity> = products.iterator()

        while (iterator.hasNext()) {
            val sku: ProductEntity = iterator.next()
            val isTie = sku.isDefaultSelected
            if (isTie) {
                return sku
            }
        }
        return null
    }


}
