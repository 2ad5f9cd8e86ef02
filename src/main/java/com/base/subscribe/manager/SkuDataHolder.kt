package com.base.subscribe.manager

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.mellalin.pay.PayHelper.isTeamSku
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

    /**
     * The exit dialog's product: the default-selected sku (else the first) of the config's pay
     * channels, with the skus of the same name on those channels.
     */
    fun findExitDialogSku(page: String, list: List<Sku>, config: PayChanelConfig): ProductEntity? {
        com.mellalin.pay.SkuDataHolder.saveLocalDataList(page, list)
        val skus = list.filter { it.payChannel in config.supportPayChanelList }
        val first = skus.firstOrNull { it.defaultSelected } ?: skus.firstOrNull() ?: return null
        return ProductEntity(skus.filter { it.name == first.name })
    }

    /**
     * The multi-product page's products: the personal (not team) skus of the config's pay channels,
     * one product per name. [isUseLocal] reads the page's cached skus instead of [list] when there are any.
     */
    fun mergeSkuList(page: String, isUseLocal: Boolean, list: List<Sku>, config: PayChanelConfig): List<ProductEntity> {
        val cached = if (isUseLocal) com.mellalin.pay.SkuDataHolder.getMultiProductList(page) else null
        val skus = if (cached.isNullOrEmpty()) list.also { com.mellalin.pay.SkuDataHolder.saveLocalDataList(page, it) } else cached
        return skus.filter { it.payChannel in config.supportPayChanelList && it.isTeamSku().not() }
            .groupBy { it.name ?: it.id }.values.map { ProductEntity(it) }
    }
}
