/*
 * RecyclerView decoration that reserves a gap after each item and paints the style's drawable into
 * that gap. getItemOffsets sizes the gap, below items when orientation equals
 * LinearLayoutManager.VERTICAL and to the right otherwise. onDraw then fills exactly that strip
 * for each attached child. Both methods read the same fields, copied once from the IndicatorStyle
 * at construction, and onDraw reuses one bounds Rect for every child.
 */
package app.subscribe.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(style: IndicatorStyle) : RecyclerView.ItemDecoration() {

    /**
     * Compared only against LinearLayoutManager.VERTICAL; any other value selects the horizontal
     * layout.
     */
    val orientation = style.dotsSize
    val dividerSize = style.dotsColor // 小点之间的距离
    val divider = style.dotDrawable // 小点图标
    val bounds = Rect()

    companion object {
        @JvmField
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }


    /**
     * Example, horizontal with itemCount 3 and dividerSize 8: positions 0 and 1 get a right offset
     * of 8, and position 2 gets none. Without an adapter itemCount is 0, so a view reporting
     * position -1 also takes the zero branch.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 当前点的位置（0 = 第一个）
        val position = parent.getChildAdapterPosition(view)
        // 点的总个数
        val itemCount = parent.adapter?.itemCount ?: 0

        val orientation = orientation
        val mDividerSize = dividerSize

        if (orientation == LinearLayoutManager.VERTICAL) {
            if (parent.getChildAdapterPosition(view) == itemCount - 1) {
                // 最后一个点没有下边距
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, 0, 0, mDividerSize)
            }
        } else {
            if (position == itemCount - 1) {
                // 最后一个点没有右边距
                outRect.set(0, 0, 0, 0)
            } else {
                outRect.set(0, 0, mDividerSize, 0)
            }
        }
    }

    /**
     * Without a layout manager there is nothing laid out to decorate.
     */
    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {

        if (parent.layoutManager == null) {
            return
        }

        val orientation = orientation
        val left: Int
        val right: Int
        val top: Int
        val bottom: Int
        val mDividerSize = dividerSize
        // 按照提供的尺寸绘制一个矩形
        val divider = divider

        val mBounds = bounds
        if (orientation == LinearLayoutManager.VERTICAL) {
            c.save()

            // When the list clips to its padding, dividers span only the padded width and the
            // canvas clip keeps them out of the padding; save and restore confine that clip to
            // this method.
            if (parent.clipToPadding) {
                left = parent.paddingLeft
                right = parent.width - parent.paddingRight
                c.clipRect(left, parent.paddingTop, right, parent.height - parent.paddingBottom)
            } else {
                left = 0
                right = parent.width
            }

            val childCount = parent.childCount

            // 倒数第二个位置（最后一个点除外）
            for (i in 0..childCount - 2) {
                val child = parent.getChildAt(i)
                parent.getDecoratedBoundsWithMargins(child, mBounds)

                // Decorated bounds include the bottom offset, so the strip lies inside that gap,
                // e.g. bottom 120, size 8 gives 112 to 120; translationY keeps it on an animating
                // child.
                val bottom2 = mBounds.bottom + Math.round(child.translationY)
                val top2 = bottom2 - mDividerSize

                // 设置边界大小
                divider.setBounds(left, top2, right, bottom2)
                // 绘制
                divider.draw(c)
            }

            c.restore()
        } else { //水平方向
            c.save()
            if (parent.clipToPadding) {
                top = parent.paddingTop
                bottom = parent.height - parent.paddingBottom
                c.clipRect(parent.paddingLeft, top, parent.width - parent.paddingRight, bottom)
            } else {
                top = 0
                bottom = parent.height
            }

            val childCount = parent.childCount
            val itemCount = parent.adapter?.itemCount ?: 0

            // This covers every attached child except the last adapter item, which has no right offset.
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                if (parent.getChildAdapterPosition(child) == itemCount - 1) {
                    continue
                }
                parent.getDecoratedBoundsWithMargins(child, mBounds)

                // Mirrors the vertical case using the right edge and translationX, e.g. right 200,
                // size 8 gives 192 to 200.
                val right2 = mBounds.right + Math.round(child.translationX)
                val left2 = right2 - mDividerSize

                // 设置边界大小
                divider.setBounds(left2, top, right2, bottom)
                // 绘制
                divider.draw(c)
            }

            c.restore()
        }
    }
}
