/*
 * Draws one square box per picture, [columns] to a row, with an optional outlined header row on
 * top; filled boxes are painted solid and empty ones as outlines. setup must come first because it
 * fixes the column count, the header flag and the number of boxes. The other setters only change
 * which of those boxes are filled, and each change calls invalidate so onDraw repaints from the
 * filled array.
 */
package com.quarolia.zsdd.module.shot

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * The puzzle-shot progress: one box per picture of the layout, in its columns, under a header box
 * when the layout has a header. Taken pictures fill their boxes.
 */
class BoxStackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    private var columns = 1
    private var hasHead = false
    private var filled = BooleanArray(0)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 2f }

    /**
     * The getter counts filled boxes wherever they sit, including ones filled out of order through
     * setBoxFilled. The setter always fills a prefix.
     */
    var filledCount: Int
        get() = filled.count { it }
        set(value) = setPictureCount(value)

    val maxCount: Int
        get() = filled.size

    fun setup(columnCount: Int, pictureCount: Int, headTypeId: Int) {
        columns = columnCount
        hasHead = headTypeId != 0
        filled = BooleanArray(pictureCount)
        requestLayout()
        invalidate()
    }

    fun reset() {
        filled.fill(false)
        invalidate()
    }

    /** Fills the first [count] boxes and empties the rest. */
    fun setPictureCount(count: Int) {
        for (i in filled.indices) {
            // A count above the box total fills every box, and zero or less empties them all.
            filled[i] = i < count
        }
        invalidate()
    }

    fun setBoxFilled(index: Int, isFilled: Boolean) {
        if (index in filled.indices) {
            filled[index] = isFilled
            invalidate()
        }
    }

    /** Measured to its boxes: 12dp each, [columns] to a row, plus the header row. */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val box = (12 * resources.displayMetrics.density).toInt()
        // Rounds up to whole rows: 7 pictures in 3 columns give 3 rows, plus 1 for the header, so
        // the view asks for 36dp by 48dp.
        val rows = (filled.size + columns - 1) / columns + if (hasHead) 1 else 0
        setMeasuredDimension(resolveSize(box * columns, widthMeasureSpec), resolveSize(box * rows, heightMeasureSpec))
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (filled.isEmpty() || width == 0) return
        val rows = (filled.size + columns - 1) / columns + if (hasHead) 1 else 0
        // Boxes stay square by taking the smaller of the two per-box sizes the view allows.
        val box = minOf(width / columns, height / rows).toFloat()
        var top = 0f
        if (hasHead) {
            paint.style = Paint.Style.STROKE
            paint.color = 0xFFFFFFFF.toInt()
            canvas.drawRect(1f, 1f, box * columns - 1f, box - 1f, paint)
            top = box
        }
        filled.forEachIndexed { i, isFilled ->
            val left = (i % columns) * box
            val y = top + (i / columns) * box
            paint.style = if (isFilled) Paint.Style.FILL else Paint.Style.STROKE
            paint.color = if (isFilled) 0xFFFFC107.toInt() else 0xFFFFFFFF.toInt()
            canvas.drawRect(left + 2f, y + 2f, left + box - 2f, y + box - 2f, paint)
        }
    }
}
