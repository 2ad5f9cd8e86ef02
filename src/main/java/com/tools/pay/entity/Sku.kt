package com.tools.pay.entity

import androidx.annotation.Keep

/** A product as the pay server lists it; prices are in fen. */
@Keep
data class Sku(
    val id: String = "",
    val externalId: String? = null,
    val state: Int = 0,
    val name: String? = null,
    val detail: String? = null,
    val external: String? = null,
    val client: String? = null,
    val price: Long = 0,
    val showPrice: Long = 0,
    val subscribePrice: Long = 0,
    val validity: Int = 0,
    val skuType: Int = 0,
    val days: Int = 0,
    val payChannel: Int = 0,
    val customBusinessType: Int = 0,
    val trialDays: Int = 0,
    val onTrial: Int = 0,
    val thirdSkuId: String? = null,
    val thirdSku: Map<String, Any?>? = null,
    val defaultSelected: Boolean = false
)
