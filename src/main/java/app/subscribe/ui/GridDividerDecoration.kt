/*
 * Grid item decoration that adds gaps around items in a GridLayoutManager or
 * StaggeredGridLayoutManager and paints them with one drawable. getItemOffsets gives each item its
 * share of the gap, so columns (or rows when horizontal) keep equal width. It also keeps the last
 * row free of a bottom gap. onDraw then paints strips inside each child's decorated bounds, so it
 * relies on those offsets. Any other layout manager gets no offsets and no drawing. Size, drawable
 * and orientation all come from the ToolbarBackground passed in.
 */
package app.subscribe.ui

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlinx.coroutines.internal.e_2

class GridDividerDecoration(params: ToolbarBackground) : RecyclerView.ItemDecoration() {

    companion object {
        val ATTRS = intArrayOf(android.R.attr.listDivider)
    }

    /**
     * When null, getItemOffsets returns before touching outRect and onDraw skips both drawing
     * branches.
     */
    private val divider = params.background // 分隔线图片
    private var dividerSize = e_2.b(1) // 分隔线高度
    private var orientation = RecyclerView.VERTICAL

    private val bounds = Rect()


    init {
        // Overwrites the default above, so params.lineWidth is the gap size actually used.
        dividerSize = params.lineWidth
        // Compared against RecyclerView.VERTICAL, and against HORIZONTAL in onDraw, so
        // params.count must hold one of those constants.
        orientation = params.count
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (divider == null) return

        // -1 marks a layout manager without spans; the check below returns on it.
        val spanCount = when (parent.layoutManager) {
            is GridLayoutManager -> {
                (parent.layoutManager as GridLayoutManager).spanCount
            }

            is StaggeredGridLayoutManager -> {
                (parent.layoutManager as StaggeredGridLayoutManager).spanCount
            }

            else -> {
                -1
            }
        }
        val k = spanCount - 1
        // Each item gives up this much space, so every column stays the same width. Example:
        // spanCount 3, dividerSize 12 gives spacing 2*12/3 = 8.
        val spacing = k * dividerSize / spanCount

        if (spanCount < 0) {
            // Non-grid LayoutManager
            outRect.set(0, 0, 0, 0)
            return
        }

        val adapter = parent.adapter
        val totalItemCount = adapter?.itemCount ?: 0

        val childLayoutPosition = (view.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition


        if (orientation == RecyclerView.VERTICAL) {
            // lastLineItemCount is the number of full rows. With 7 items in 3 spans (remainder 1,
            // 2 full rows), only position 6 is in the last row. With 6 items (remainder 0),
            // positions 3 to 5 are. With no adapter, totalItemCount 0 makes every item count as
            // last row.
            val remainder = totalItemCount % spanCount
            val lastLineItemCount = totalItemCount / spanCount
            val deviceHeight = remainder > 0 && childLayoutPosition + 1 > lastLineItemCount * spanCount ||
                    remainder == 0 && childLayoutPosition + 1 > (lastLineItemCount - 1) * spanCount

            // Both branches use the same horizontal split and differ only in the bottom gap, which
            // the last row leaves out.
            if (deviceHeight) {
                // With dividerSize 12 and spacing 8, columns 0, 1 and 2 get left/right 0/8, 4/4
                // and 8/0. Every item loses 8 in width, and adjacent items add up to a 12 px gap.
                val left = (dividerSize - spacing) * (childLayoutPosition % spanCount)
                outRect.left = left
                outRect.top = 0
                outRect.right =  spacing - left
                outRect.bottom = 0
            } else {
                val left = (dividerSize - spacing) * (childLayoutPosition % spanCount)
                outRect.left = left
                outRect.top = 0
                outRect.right = spacing - left
                outRect.bottom = dividerSize
            }
        } else {
            // Horizontal grids split the same way along the vertical axis, with the span index
            // picking the row, and put a full dividerSize gap on the right of every item.
            outRect.left = 0
            val top = (dividerSize - spacing) * (childLayoutPosition % spanCount)
            outRect.top = top
            outRect.right = dividerSize
            outRect.bottom = spacing - top
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val spanCount = when (parent.layoutManager) {
            is GridLayoutManager -> {
                (parent.layoutManager as GridLayoutManager).spanCount
            }

            is StaggeredGridLayoutManager -> {
                (parent.layoutManager as StaggeredGridLayoutManager).spanCount
            }

            else -> {
                -1
            }
        }

        if (spanCount < 0) {
            // Non-grid LayoutManager
            return
        }

        canvas.save()
        if (orientation == RecyclerView.HORIZONTAL) {
            if (divider != null) {
                // Same spacing as getItemOffsets, so the painted strips line up with the gaps
                // reserved there.
                val spacing = (spanCount - 1) * dividerSize / spanCount
                val childCount = parent.childCount
                for (i in 0 until childCount) {
                    parent.getDecoratedBoundsWithMargins(parent.getChildAt(i), bounds)
                    // The span position here comes from the child's index among the attached
                    // views, not its adapter position. The first item in a span paints its bottom
                    // gap and a right strip above it.
                    if (i % spanCount == 0) {
                        //bottom
                        divider.setBounds(
                            bounds.left,
                            bounds.bottom - spacing,
                            bounds.right,
                            bounds.bottom
                        )
                        divider.draw(canvas)
                        //right
                        divider.setBounds(
                            bounds.right - dividerSize,
                            bounds.top,
                            bounds.right,
                            bounds.bottom - spacing
                        )
                        divider.draw(canvas)
                    } else if ((i + 1) % spanCount == 0) {
                        divider.setBounds(
                            bounds.left,
                            bounds.top,
                            bounds.right,
                            bounds.top + spacing
                        )
                        divider.draw(canvas)
                        divider.setBounds(
                            bounds.right - dividerSize,
                            bounds.top + spacing,
                            bounds.right,
                            bounds.bottom
                        )
                        divider.draw(canvas)
                    } else {
                        divider.setBounds(
                            bounds.left,
                            bounds.top,
                            bounds.right,
                            bounds.top + spacing / 2
                        )
                        divider.draw(canvas)
                        divider.setBounds(
                            bounds.left,
                            bounds.bottom - spacing / 2,
                            bounds.right,
                            bounds.bottom
                        )
                        divider.draw(canvas)
                        //right
                        divider.setBounds(
                            bounds.right - dividerSize,
                            bounds.top + spacing / 2,
                            bounds.right,
                            bounds.bottom - spacing / 2
                        )
                        divider.draw(canvas)
                    }

                    // If the last attached child does not end its span, a strip of height spacing
                    // is also painted just below its bounds.
                    if (i == childCount - 1 && (i + 1) % spanCount != 0) {
                        divider.setBounds(
                            bounds.left,
                            bounds.bottom,
                            bounds.right,
                            bounds.bottom + spacing
                        )
                        divider.draw(canvas)
                    }
                }
            }
        } else if (divider != null) {
            val spacing = (spanCount - 1) * dividerSize / spanCount
            // The vertical path needs an adapter attached, since it reads itemCount.
            val adapter = parent.adapter!!
            val totalItemCount = adapter.itemCount
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val childrenView = parent.getChildAt(i)
                val childLayoutPosition = (childrenView.layoutParams as RecyclerView.LayoutParams).viewLayoutPosition

                parent.getDecoratedBoundsWithMargins(childrenView, bounds)

                val remainder = totalItemCount % spanCount
                val lastLineItemCount = totalItemCount / spanCount
                // Same last-row rule as getItemOffsets, using the child's adapter position.
                val isLastLine =
                    if (remainder > 0) {
                        childLayoutPosition + 1 > lastLineItemCount * spanCount
                    } else if (remainder == 0) {
                        childLayoutPosition + 1 > (lastLineItemCount - 1) * spanCount
                    } else {
                        false
                    }

                // The strip covers the dividerSize bottom offset, which only non-last rows have.
                if (!isLastLine) {
                    divider.setBounds(
                        bounds.left,
                        bounds.bottom - dividerSize,
                        bounds.right,
                        bounds.bottom
                    )
                    divider.draw(canvas)
                }


                // The column is taken from the child index: the first column paints spacing at its
                // right edge, the last column at its left edge, and middle columns spacing/2 on
                // each side (4 px each with spacing 8).
                if (i % spanCount == 0) {
                    divider.setBounds(
                        bounds.right - spacing,
                        bounds.top,
                        bounds.right,
                        bounds.bottom
                    )
                    divider.draw(canvas)
                } else if ((i + 1) % spanCount == 0) {
                    divider.setBounds(
                        bounds.left,
                        bounds.top,
                        bounds.left + spacing,
                        bounds.bottom
                    )
                    divider.draw(canvas)
                } else {
                    divider.setBounds(
                        bounds.left,
                        bounds.top,
                        bounds.left + spacing / 2,
                        bounds.bottom
                    )
                    divider.draw(canvas)
                    divider.setBounds(
                        bounds.right - spacing / 2,
                        bounds.top,
                        bounds.right,
                        bounds.bottom
                    )
                    divider.draw(canvas)
                }

                // A last attached child that does not fill its row also paints a strip of width
                // spacing beyond its right edge.
                if (i == childCount - 1 && (i + 1) % spanCount != 0) {
                    divider.setBounds(
                        bounds.right,
                        bounds.top,
                        bounds.right + spacing,
                        bounds.bottom
                    )
                    divider.draw(canvas)
                }
            }
        }
        canvas.restore()
    }
}
