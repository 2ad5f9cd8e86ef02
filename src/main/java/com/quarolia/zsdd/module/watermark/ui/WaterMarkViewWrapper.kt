/*
 * Wraps a content view together with its size and position inside config.range, renders it into an
 * offscreen bitmap and draws that bitmap at the stored offset. The host sets the buffer size,
 * offsets and range, then calls onDraw. onDraw measures the content within the buffer and replaces
 * contentWidth and contentHeight with the measured size. It re-anchors the offsets to the bottom
 * margin after a size change without a user move, on relayout, or after an orientation change.
 * clampToRange is applied after every placement to keep the content inside the range.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.view.View

class WaterMarkViewWrapper(
    context: Context,
    val contentView: View,
    val config: WatermarkConfig,
) {
    /**
     * The last rendered bitmap; it stays in place and is still drawn while the content size is
     * zero.
     */
    private var cachedBitmap: Bitmap? = null

    var contentWidth: Float = 0f
    var contentHeight: Float = 0f

    var bufferWidth: Float = 0f
    var bufferHeight: Float = 0f

    var offsetX: Float = 0f
    var offsetY: Float = 0f
    /**
     * Set by dragging; while true, a change in measured size alone does not re-anchor the
     * position.
     */
    var positionChanged = false

    /**
     * When set, without an orientation change, re-anchoring keeps the current offsetY.
     */
    var relayout: Boolean = false
    var orientationChanged: Boolean = false

    /**
     * The measured size at the last re-anchor; a different size triggers another one.
     */
    private var lastHeight: Int = 0
    private var lastWidth: Int = 0

    val scale: Float = 1F

    /**
     * The gap kept below the content when anchoring to the bottom. It is recomputed as range width
     * × rectF.bottom; for example, 1080 × 0.03 gives 32.
     */
    private var margin: Int = 10


    private var currentOrientation: Orientation = Orientation.PORTRAIT

    /**
     * Minimum edges are checked first, so content larger than the range ends up aligned to the
     * right or bottom edge. For example, a 1200 px width in a range 1000 px wide gives offsetX
     * -200.
     */
    fun clampToRange(scale: Float) {
        val rangeRect = config.range

        // 修正偏移坐标，确保不超出边界
        if (offsetX < rangeRect.left) {
            offsetX = rangeRect.left
        }
        if (offsetY < rangeRect.top) {
            offsetY = rangeRect.top
        }

        val scaledContentWidth = contentWidth * scale
        val scaledContentHeight = contentHeight * scale

        if (offsetX + scaledContentWidth > rangeRect.right) {
            offsetX = rangeRect.right - scaledContentWidth
        }
        if (offsetY + scaledContentHeight > rangeRect.bottom) {
            offsetY = rangeRect.bottom - scaledContentHeight
        }

    }

    fun isUserVisible(visibleRect: Rect): Boolean {
        // For example, offsetY 1400, height 300 and padding 0.2 give 1640, which is not below a
        // bottom of 1600, so the result is not visible.
        return offsetY + contentHeight - contentHeight * config.bottomPaddingScale < visibleRect.bottom
    }

    fun onDraw(canvas: Canvas?) {
        if (contentWidth > 0 && contentHeight > 0) {
            val bitmap = Bitmap.createBitmap(
                bufferWidth.toInt(),
                bufferHeight.toInt(),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)

            val measureSpecWidth =
                View.MeasureSpec.makeMeasureSpec(bufferWidth.toInt(), View.MeasureSpec.AT_MOST)
            val measureSpecHeight =
                View.MeasureSpec.makeMeasureSpec(bufferHeight.toInt(), View.MeasureSpec.AT_MOST)

            // AT_MOST lets the content measure smaller than the buffer; the measured size replaces
            // contentWidth and contentHeight.
            contentView.measure(measureSpecWidth, measureSpecHeight)

            contentWidth = contentView.measuredWidth.toFloat()
            contentHeight = contentView.measuredHeight.toFloat()

            contentView.layout(0, 0, contentWidth.toInt(), contentHeight.toInt())
            contentView.draw(canvas)

            cachedBitmap = bitmap

            // Kotlin groups this as (size changed and not moved by the user) or relayout or
            // orientationChanged.
            if ((lastWidth != contentWidth.toInt() || lastHeight != contentHeight.toInt()) && !positionChanged
                || relayout || orientationChanged
            ) {
                val offsetY = if (relayout && !orientationChanged) {
                    offsetY
                } else {
                    // Anchors the content to the range bottom; for example, 1920 - (300 + 32)
                    // gives 1588.
                    config.range.height() - (contentHeight * scale + margin)
                }

                val offsetX = if (offsetX + contentWidth > config.range.width()) {
                    -contentWidth + config.range.width()
                } else {
                    offsetX
                }

                this.offsetX = offsetX
                this.offsetY = offsetY
                positionChanged = false
                relayout = false

                clampToRange(scale)

                lastWidth = contentWidth.toInt()
                lastHeight = contentHeight.toInt()
                relayout = false
                orientationChanged = false
            }

        }
        cachedBitmap?.let {
            canvas?.drawBitmap(it, offsetX, offsetY, null)
        }
    }

    fun updateOrientation(orientation: Orientation) {
        // The flag is true only if the orientation differs, so a second call with the same
        // orientation before onDraw clears it.
        orientationChanged = currentOrientation != orientation
        currentOrientation = orientation
    }

    fun updateRange(range: RectF) {
        // Copies the values into the existing config.range, so every holder of that RectF sees the
        // new range.
        config.range.set(range)
        margin = (config.range.width() * config.rectF.bottom).toInt()
    }
}
