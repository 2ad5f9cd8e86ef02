/*
 * Pairs two auto-renewal flags as one immutable value object.
 */
package com.mellalin.pay

data class AutoRenewalConfig(
    val autoRenewalCheckedUseXH: Boolean,
    val autoRenewalChecked: Boolean
)
