/*
 * Draws a repeating text watermark across the whole view on a rotated canvas. Text, rotation,
 * colour, alpha and size can change at any time, and each change calls invalidate so onDraw
 * repaints. onDraw measures the text, spans a grid wide enough to cover the view after rotation,
 * and draws the text in alternating grid cells.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.mellalin.base.utils.DensityUtils
import com.quarolia.resources.R
import kotlin.math.abs
import kotlin.math.cos

class ScreenWatermarkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var watermarkText:String = context.getString(R.string.default_full_screen_watermark_text)
        set(value) {
            field = value
            invalidate()
        }

    var defaultWatermarkText:String = context.getString(R.string.default_full_screen_watermark_text)
    private val watermarkPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
        textSize = DensityUtils.dpToPx(context, 14f).toFloat()
        alpha = 153  // 60% 透明度
        textAlign = Paint.Align.CENTER
    }
    
    var watermarkRotation: Float = -30f
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val mRadian = Math.toRadians(30.0)    // 30度  0.52

        val width = width
        val height = height

        canvas.save()
        // 旋转画布
        canvas.rotate(watermarkRotation)

        // 计算水印文本的宽度和高度
        val textWidth = watermarkPaint.measureText(watermarkText)
        val textHeight = watermarkPaint.descent() - watermarkPaint.ascent()

        // 按实际旋转角度计算弧度
        val radian = abs(watermarkRotation) * Math.PI / 180.0

        // 计算旋转后的位置偏移
        val xOffset = textWidth
        val yOffset = textHeight

        // 计算需要绘制的水印数量和位置
        val xStart = -(width * cos(radian) + xOffset).toInt()
        val xEnd = (width * cos(radian) + xOffset).toInt()
        val yStart = -yOffset.toInt() // Start above the top of the view
        val yEnd = (height / cos(radian)).toInt()


        // Column spacing comes from length/3, and the first matching range wins. Length 0–2 gives
        // 2×, 3–6 gives 1.8×, 7–9 gives 1.6×, 10–12 gives 1.4×, 13–15 gives 1.2× and 16 or more
        // gives 2×.
        val xxStep =
            textWidth * if (watermarkText.length / 3f < 1) 2f else if (1f <= watermarkText.length / 3f && watermarkText.length / 3f <= 2f) 1.8f else if (2f <= watermarkText.length / 3f && watermarkText.length / 3f <= 3f) 1.6f else if (3f <= watermarkText.length / 3f && watermarkText.length / 3f <= 4f) 1.4f else if (4f <= watermarkText.length / 3f && watermarkText.length / 3f <= 5f) 1.2f else 2f
        val yyStep = textHeight * 3.1

        // 绘制水印
        for ((i, xx) in (xStart..xEnd step xxStep.toInt().coerceAtLeast(1)).withIndex()) {
            for ((j, yy) in (yStart..yEnd step yyStep.toInt()).withIndex()) {
                if(i % 2 == j % 2){  // 交错排列
                    val x = xx
                    val y = yy.toFloat()
                    canvas.drawText(watermarkText, x.toFloat(), y, watermarkPaint)
                }
            }
        }
        canvas.restore()
    }

    // 设置水印透明度
    fun setWatermarkAlpha(alpha: Int) {
        watermarkPaint.alpha = alpha
        invalidate()
    }

    // 设置水印颜色
    fun setWatermarkColor(color: Int) {
        watermarkPaint.color = color
        invalidate()
    }

    // 设置水印文字大小
    fun setWatermarkTextSize(size: Float) {
        // Paint.textSize is in pixels, unlike the 14dp default that is converted in the paint
        // setup.
        watermarkPaint.textSize = size
        invalidate()
    }
}
