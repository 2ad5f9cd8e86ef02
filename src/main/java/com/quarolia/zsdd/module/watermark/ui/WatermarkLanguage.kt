/*
 * Defines three language constants; values() and ordinals follow this declaration order.
 */
package com.quarolia.zsdd.module.watermark.ui

enum class WatermarkLanguage {
    CHINESE, UYGHUR, TIBETAN
}
