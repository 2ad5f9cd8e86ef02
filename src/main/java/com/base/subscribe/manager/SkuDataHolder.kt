package com.base.subscribe.manager

import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

/** The subscribe pages' products, cached per page in the pay layer's holder. */
object SkuDataHolder {

    /**
     * The single-product page's product: the default-selected sku (else the first) with the skus of
     * the same name on the other pay channels.
     */
    fun findSingleSku(page: String, list: List<Sku>): ProductEntity? {
        com.mellalin.pay.SkuDataHolder.saveLocalDataList(page, list)
        val first = list.firstOrNull { it.defaultSelected } ?: list.firstOrNull() ?: return null
        return ProductEntity(list.filter { it.name == first.name })
    }
}
