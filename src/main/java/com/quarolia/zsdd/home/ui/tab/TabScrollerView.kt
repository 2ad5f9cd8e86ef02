/*
 * Lays out tab children in one horizontal row and slides the row so the selected tab sits at the
 * horizontal centre. The first layout places every child around the saved selected index. After
 * that, selectPrevious and selectNext start a Scroller animation, which computeScroll replays
 * through scrollTo, then restyle the old and new tabs and report the new tab's id to the listener.
 * Once a selection has started, onLayout returns early, so child positions stay fixed and only the
 * scroll offset changes. Taps on a tab and the parent's swipes both drive the same two selection
 * methods.
 */
package com.quarolia.zsdd.home.ui.tab

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.Scroller
import com.quarolia.resources.R
import kotlin.math.roundToInt

private const val INITIAL_INDEX = 0

class TabScrollerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ViewGroup(
    context,
    attrs
) {
    /**
     * Last valid child index, refreshed by onLayout; selectNext compares against it, so it stays
     * zero until the first layout.
     */
    private var maxIndex = 0
    private var selectedIndex = 0
    /**
     * Set by the first selection and never cleared, so later layout passes keep the positions the
     * scroll distances were computed from.
     */
    private var scrollStarted = false
    private var scrollFinishListener: OnScrollFinishListener? = null

    private val scroller: Scroller by lazy {
        Scroller(context)
    }
    private val scrollDuration = 300

    /**
     * Gives the newly selected tab the selected text style with sp_normal top padding and dp_40
     * side padding, keeping its bottom padding.
     */
    private fun setChildSelectedStyle(curView: TabView) {
        val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.sp_normal)
        val paddingHorizontal = context.resources.getDimensionPixelOffset(R.dimen.dp_40)
        // setTextAppearance(int) exists only from API 23; older releases need the Context
        // overload, and both branches apply the same padding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            curView.setTextAppearance(R.style.tab_selected)
            curView.setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                curView.paddingBottom
            )
        } else {
            curView.setTextAppearance(curView.context, R.style.tab_selected)
            curView.setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                curView.paddingBottom
            )
        }
    }

    /**
     * Undoes setChildSelectedStyle for the tab being left: clears bold, applies the not-selected
     * style and sp_small top and dp_60 side padding.
     */
    private fun setChildUnSelectedStyle(preView: TabView) {
        val paddingTop = context.resources.getDimensionPixelOffset(R.dimen.sp_small)
        val paddingHorizontal = context.resources.getDimensionPixelOffset(R.dimen.dp_60)
        preView.setBold(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            preView.setTextAppearance(R.style.tab_not_selected)
            preView.setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                preView.paddingBottom
            )
        } else {
            preView.setTextAppearance(preView.context, R.style.tab_not_selected)
            preView.setPadding(
                paddingHorizontal,
                paddingTop,
                paddingHorizontal,
                preView.paddingBottom
            )
        }
    }

    /**
     * Moves the selection count tabs to the left; count must not exceed selectedIndex. The
     * distance is the gap between the two tabs' centres: for a target centred at 100 and a current
     * tab centred at 300, the row scrolls by -200 and the target lands where the current tab was.
     */
    fun selectPrevious(count: Int) {
        if (selectedIndex > 0 && count >= 1) {
            val toView = getChildAt(selectedIndex - count) as TabView//移动到view
            val curView = getChildAt(selectedIndex) as TabView//当前view
            val distance =
                (toView.left + toView.right).div(2F) - (curView.left + curView.right).div(2F)
            // Starting from finalX rather than currX makes a selection made mid-animation add to
            // the previous target, so the total offset stays the sum of all centre gaps.
            scroller.startScroll(scroller.finalX, 0, distance.roundToInt(), 0, scrollDuration)

            selectedIndex -= count
            setChildUnSelectedStyle(curView)
            setChildSelectedStyle(toView)
            invalidate()
            // Freezes onLayout; a relayout around the new index on top of the scroll offset
            // already applied would shift the row twice.
            scrollStarted = true
            scrollFinishListener?.onTabSelected(toView.id)
        }
    }

    /**
     * Mirror of selectPrevious to the right; selectedIndex + count must stay within maxIndex.
     */
    fun selectNext(count: Int) {
        if (selectedIndex < maxIndex && count >= 1) {
            val toView = getChildAt(selectedIndex + count) as TabView
            val curView = getChildAt(selectedIndex) as TabView
            val distance =
                (toView.left + toView.right).div(2F) - (curView.left + curView.right).div(2F)
            scroller.startScroll(scroller.finalX, 0, distance.roundToInt(), 0, scrollDuration)

            selectedIndex += count
            setChildUnSelectedStyle(curView)
            setChildSelectedStyle(toView)
            invalidate()
            scrollStarted = true
            scrollFinishListener?.onTabSelected(toView.id)
        }
    }

    /**
     * Called by the framework on each draw; while the Scroller is running it applies the current
     * offset and invalidates again, driving the animation frame by frame.
     */
    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, scroller.currY)
            invalidate()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

        if (scrollStarted) return
        maxIndex = childCount - 1

        // Total width of the tabs before the selected one, used to pull the row left.
        var offset = 0
        for (i in 0 until childCount) {
            if (i < selectedIndex) {
                offset += getChildAt(i).measuredWidth
            }
        }

        for (index in 0 until childCount) {
            val view: TabView = getChildAt(index) as TabView

            val widthSpec = view.measuredWidth
            // Layout children horizontally
            val toLeft = if (index == 0) {
                // Only the first child is placed directly: half the space left beside the selected
                // tab, minus offset. For width 1000, three 200-wide tabs and selectedIndex 1,
                // offset is 200 and the first tab starts at 200, so the second spans 400 to 600,
                // centred at 500.
                val center = (getChildAt(selectedIndex).measuredWidth)
                view.isSelected = true
                (width - center) / 2 - offset
            } else {
                // Every later tab starts at the previous tab's right edge, which is already set
                // because children are laid out in index order.
                val lastView = getChildAt(index - 1).right
                view.setBold(false)
                lastView
            }
            view.layout(toLeft, 0, (toLeft + widthSpec), (bottom - top))
            //top和bottom为0时， 这会使控件只有左上起点坐标，而没有本身的宽和高。另外 right=left+width   bottom=top+height
            view.setOnClickListener(View.OnClickListener { clicked ->
                // Steps by the distance from the selected tab to the clicked one; the selected tab
                // itself does nothing.
                val target = indexOfChild(clicked)
                if (target < selectedIndex) {
                    this@TabScrollerView.selectPrevious(selectedIndex - target)
                } else if (target > selectedIndex) {
                    this@TabScrollerView.selectNext(target - selectedIndex)
                }
            })
        }
    }

    /**
     * Measures the children with this view's own specs, then sizes itself: AT_MOST width becomes
     * the sum of child widths, AT_MOST height the tallest child, and any other mode keeps the
     * spec's size.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        var widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        var heightSize = MeasureSpec.getSize(heightMeasureSpec)
        //这里进行下measureChildren
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        //宽高都是AT_MOST时，将child的宽度累加、高度取最大值
        if (widthMode == MeasureSpec.AT_MOST && heightMode == MeasureSpec.AT_MOST) {
            val childCount: Int = childCount
            widthSize = 0
            heightSize = 0
            var childView: View
            var childWidth: Int
            var childHeight: Int
            for (i in 0 until childCount) {
                childView = getChildAt(i)
                childWidth = childView.measuredWidth
                childHeight = childView.measuredHeight
                widthSize += childWidth
                heightSize = heightSize.coerceAtLeast(childHeight)
            }
        } else if (widthMode == MeasureSpec.AT_MOST) //当宽度的测量模式是AT_MOST，则采用所有child宽度之和为测量宽度，否则默认采用父视图得宽度为本视图的宽度
        {
            val childCount: Int = childCount
            widthSize = 0
            var childView: View
            var childWidth: Int
            for (i in 0 until childCount) {
                childView = getChildAt(i)
                childWidth = childView.measuredWidth
                widthSize += childWidth
            }
        } else if (heightMode == MeasureSpec.AT_MOST) //当高度的测量模式是AT_MOST，则采用所有Child的最大高度为测量高度，否则采用父视图给的高度为本视图的高度
        {
            val childCount: Int = childCount
            heightSize = 0
            var childView: View
            var childHeight: Int
            for (i in 0 until childCount) {
                childView = getChildAt(i)
                childHeight = childView.measuredHeight
                heightSize = heightSize.coerceAtLeast(childHeight)
            }
        }
        setMeasuredDimension(widthSize, heightSize) //保存测量宽、高，必须要，否则抛出异常
    }

    /**
     * Called with the selected tab's view id as soon as its scroll starts, not when it ends.
     */
    interface OnScrollFinishListener {
        fun onTabSelected(stringId: Int)
    }

    fun setOnScrollFinishListener(listener: OnScrollFinishListener) {
        this.scrollFinishListener = listener
    }
}
