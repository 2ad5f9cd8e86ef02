/*
 * Holds layout settings for a watermark; only the three scales and the two rectangles must be
 * given, the rest have defaults.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.graphics.RectF

data class WatermarkConfig(
    val widthScale: Float,
    val aspectScale: Float,
    val bottomPaddingScale: Float,
    val rectF: RectF,
    val range: RectF,
    val topScale: Float = 1.12f,
    val changeScale: Boolean = false,
    val language: WatermarkLanguage = WatermarkLanguage.CHINESE
)
