package com.base.subscribe.bean

import com.base.subscribe.SubInitManager
import com.google.gson.Gson
import com.mellalin.pay.PayHelper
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

    /** The sku's external settings; null when it has none. */
    val external: SkuExternal? get() = sku.external?.takeIf { it.isNotBlank() }?.let { Gson().fromJson(it, SkuExternal::class.java) }

    /** The renewal cycle's text (month, year, ...). */
    val renewalPeriod: String get() = with(PayHelper) { sku.getSubProductShowCycle(SubInitManager.appContext) }

    fun getPaySku(payChannel: Int): Sku = skus.firstOrNull { it.payChannel == payChannel } ?: sku

    /** Whether the page shows this product selected; starts as the server's default. */
    var isDefaultSelected: Boolean = skus.any { it.defaultSelected }

    /** This product as paid on [payChannel]: only that channel's sku. */
    fun createRealPayProductEntity(payChannel: Int): ProductEntity = ProductEntity(listOf(getPaySku(payChannel)))
}
