/*
 * Bundles a watermark's type code, mutable Property list and language, defaulting to Chinese.
 */
package com.quarolia.zsdd.module.watermark.widget

import com.quarolia.zsdd.module.watermark.ui.WatermarkLanguage

data class WatermarkInfo(
    val type: Int,
    val part: MutableList<Property>,
    val language: WatermarkLanguage,
) {
    constructor(type: Int, part: MutableList<Property>) : this(type, part, WatermarkLanguage.CHINESE)
}
