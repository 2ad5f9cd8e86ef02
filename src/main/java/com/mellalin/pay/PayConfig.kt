/*
 * Bundles two umeng keys, wxAppId and an AutoRenewalConfig into one value.
 */
package com.mellalin.pay

data class PayConfig(
    val umengAppKey: String,
    val umengPushSecret: String,
    val autoRenewalConfig: AutoRenewalConfig,
    val wxAppId: String
)
