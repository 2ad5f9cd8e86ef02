package com.base.subscribe.bean

/**
 * A product's extra settings, the sku's `external` JSON: the pay button's text and corner tag, and
 * the timed discount's length in seconds (negative: no timed discount).
 */
class SkuExternal(val btnText: String? = null, val btnTag: String? = null, val interval: Long = -1)
