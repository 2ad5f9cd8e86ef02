package com.base.subscribe.bean

import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku

/**
 * One product on the VIP page: the server's skus of one name, one per pay channel. [sku] is the
 * first of them; the page pays with the one of the chosen channel.
 */
class ProductEntity(val skus: List<Sku>) {
    val sku: Sku get() = skus.first()

    val isSubProduct: Boolean get() = sku.skuType == PaySdk.SKU_TYPE_SUBSCRIBE

    val isDefaultSelectedWxPay: Boolean
        get() = skus.any { it.payChannel == PaySdk.PAY_CHANNEL_WX && it.defaultSelected }

    val isDefaultSelectedZhiFuBaoPay: Boolean
        get() = skus.any { it.payChannel == PaySdk.PAY_CHANNEL_ALI && it.defaultSelected }

    fun supportPayChannel(): List<Int> = skus.map { it.payChannel }

    fun skuFor(payChannel: Int): Sku = skus.firstOrNull { it.payChannel == payChannel } ?: sku
}
