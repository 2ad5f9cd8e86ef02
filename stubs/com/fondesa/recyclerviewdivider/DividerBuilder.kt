// Stand-in for the recycler-view-divider library (not served by the registry): the builder calls
// the app makes (colour or space, size, addTo) drawing a plain line under each item.
package com.fondesa.recyclerviewdivider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

fun Context.dividerBuilder() = DividerBuilder(this)

class DividerBuilder(private val context: Context) {
    private var color = 0
    private var sizePx = 1

    fun asSpace() = apply { color = 0 }

    fun colorRes(resId: Int) = apply { color = ContextCompat.getColor(context, resId) }

    fun size(size: Int, unit: Int = TypedValue.COMPLEX_UNIT_DIP) = apply {
        sizePx = TypedValue.applyDimension(unit, size.toFloat(), context.resources.displayMetrics).toInt().coerceAtLeast(1)
    }

    fun build() = Divider(color, sizePx)
}

abstract class BaseDividerItemDecoration : RecyclerView.ItemDecoration() {
    fun addTo(recyclerView: RecyclerView) = recyclerView.addItemDecoration(this)
}

class Divider(color: Int, private val sizePx: Int) : BaseDividerItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    /**
     * Each item, the last too, gets a divider below it here; the library by default leaves out the
     * one after the last item.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, sizePx)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            c.drawRect(child.left.toFloat(), child.bottom.toFloat(), child.right.toFloat(), (child.bottom + sizePx).toFloat(), paint)
        }
    }
}
