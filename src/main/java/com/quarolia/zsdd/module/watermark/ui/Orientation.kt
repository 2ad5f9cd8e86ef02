/*
 * Declares three orientations: one portrait and two landscape sides, right before left.
 */
package com.quarolia.zsdd.module.watermark.ui

enum class Orientation {
    PORTRAIT, LANDSCAPE_RIGHT, LANDSCAPE_LEFT
}
