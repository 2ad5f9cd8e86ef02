/*
 * Plain data classes that the pay server's JSON is read into with Gson. Every parameter has a
 * default, so Kotlin gives each class a no-argument constructor, and fields missing from the JSON
 * keep their defaults. @Keep stops code shrinking from renaming the fields that the JSON keys must
 * match.
 */
package com.tools.pay.entity

import androidx.annotation.Keep

@Keep
data class SubscribeInfo(
    val amount: Long? = null,
    val payChannel: Int? = null,
    val nextTime: Long? = null,
    val renewalStatus: Int = 0,
    val subId: String? = null
)

@Keep
data class SubscribeRecord(
    val title: String? = null,
    val vipStartTimeStr: String? = null,
    val vipEndTimeStr: String? = null,
    val appName: String? = null,
    val channelStr: String? = null,
    val payTimeStr: String? = null,
    val transactionId: String? = null,
    val vipExpireStatus: Int = 0,
    val channel: Int = 0,
    val refundOrderStatus: Int = 0,
    val skuDays: Int = 0,
    val payOrderId: String? = null
)

@Keep
data class SubscribeStatus(val isSign: Boolean = false)

@Keep
data class PkgConfig(val agreeButton: Boolean = false)

@Keep
data class FunctionalPlan(val code: String? = null)

@Keep
data class FunctionalPlanGroup(val planTypeToCodeMap: Map<String, String>? = null)

/** An order the server created for a SKU; it stays unpaid until the channel reports payment. */
@Keep
data class CommonPayReq(val payOrderId: String? = null, val skuId: String? = null, val status: Int = 0)

@Keep
data class StrategyResult(val black: Boolean? = null) {
    /**
     * Passes the nullable flag on as it is, so null means the server sent no value.
     */
    fun isBlack(): Boolean? = black
}

@Keep
data class DouGongPayData(val payOrderId: String? = null, val payUrl: String? = null)

@Keep
data class EasyPayData(val payOrderId: String? = null, val payUrl: String? = null)

@Keep
data class PushMessage(
    val title: String? = null,
    var isRead: Boolean = false,
    val noticeTime: String? = null,
    val msg: String? = null
)
