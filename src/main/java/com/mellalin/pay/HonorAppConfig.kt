/*
 * Pairs the appId and cpId strings as one immutable value.
 */
package com.mellalin.pay

data class HonorAppConfig(
    val appId: String,
    val cpId: String
)
