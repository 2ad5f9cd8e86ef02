/*
 * A banner widget that inflates a ViewPager and a row of dot indicators. It builds one page per
 * data item through a caller-supplied ImageProxy, and it can advance the pages on a timer.
 * setProxy rebuilds the dots and the adapter, resets the position to -1 and restarts the timer
 * runnable. The page-change listener keeps the dot for the shown page selected and stores that
 * page in currentPosition, which each timer tick then increments.
 */
package com.mellalin.pay.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import ui.binding.BannerPagerBinding
import com.mellalin.pay.R
import com.mellalin.base.utils.DensityUtils

/**
 * 图片banner展示控件
 */
class BannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs) {

    // 加载布局并绑定指示器与ViewPager
    private val binding by lazy {
        // Inflating attaches the layout to this view before both children are looked up; missingId
        // holds the ID being checked, so the exception names the first one absent.
        LayoutInflater.from(context).inflate(R.layout.l_b_v, this)
        var missingId = R.id.indicator_group
        val indicatorLayout = ViewBindings.findChildViewById<LinearLayout>(this, R.id.indicator_group)
        if (indicatorLayout != null) {
            missingId = R.id.view_pager
            val viewPager = ViewBindings.findChildViewById<ViewPager>(this, R.id.view_pager)
            if (viewPager != null) {
                return@lazy BannerPagerBinding(this, indicatorLayout, viewPager)
            }
        }
        throw NullPointerException("Missing required view with ID: " + resources.getResourceName(missingId))
    }

    /**
     * Null until setProxy runs; until then the listener treats the count as 1 and the timer treats
     * it as 0.
     */
    private var adapter: ImageAdapter<*, *>? = null

    private var selectedIndicator: View? = null

    private var attached = false

    /**
     * Checked by setProxy and on every tick; turning it off ends the loop at the next tick, which
     * returns without reposting.
     */
    var autoPlay = true

    var playInterval = 3000

    /**
     * -1 means nothing has been advanced yet, so the first tick moves to page 0.
     */
    private var currentPosition: Int = 0

    init {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                selectedIndicator?.isSelected = false
                // The index wraps by the page count; with 3 dots, position 4 selects dot 1.
                selectedIndicator = binding.indicatorLayout.getChildAt(position % (adapter?.getCount()
                        ?: 1))
                selectedIndicator?.isSelected = true
                currentPosition = position
            }
        })
        currentPosition = -1
    }

    interface ImageProxy<DisplayView : View, Data> {
        fun createView(data: Data): DisplayView
    }

    private val autoPlayRunnable = object : Runnable {

        //判断资源循环播放----------------------------------
        override fun run() {
            // With no pages there is no repost, so the loop stays stopped until setProxy starts it
            // again.
            if (adapter?.count ?: 0 == 0) return

            if (!autoPlay) return

            // For 3 pages starting at -1, successive ticks show pages 0, 1, 2, 0; the counter
            // keeps rising and only the item index wraps.
            currentPosition++

            binding.viewPager.currentItem = currentPosition % (adapter?.count ?: 1)

            postDelayed(this, playInterval.toLong())
        }
    }

    /**
     * 设置图片展示代理
     */
    fun <DisplayView : View, Data> setProxy(proxy: ImageProxy<DisplayView, Data>, dataList: List<Data>) {
        val count = dataList.size

        // Old dots are cleared first so repeated calls don't stack indicators.
        binding.indicatorLayout.removeAllViews()
        for (i in 0..<count) {
            val drawable: View = ImageView(context)
            drawable.id = i

            // Each dot is 7dp square with 5.5dp margins on its left and right.
            val lp = LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(context, 7.0f),
                    DensityUtils.dpToPx(context, 7.0f)
                )
            lp.setMargins(
                DensityUtils.dpToPx(context, 5.5f), lp.topMargin, DensityUtils.dpToPx(context, 5.5f),
                lp.bottomMargin
            )
            drawable.layoutParams = lp
            (drawable as ImageView).setImageResource(R.drawable.selector_banner_indicator)
            drawable.adjustViewBounds = true
            binding.indicatorLayout.addView(drawable)
        }

        // Only the first dot starts selected; with an empty list getChildAt(0) gives null and no
        // dot is selected.
        selectedIndicator?.setSelected(false)
        selectedIndicator = binding.indicatorLayout.getChildAt(0)
        selectedIndicator?.setSelected(true)

        adapter = ImageAdapter<DisplayView, Data>(proxy, dataList)
        binding.viewPager.setAdapter(adapter)
        currentPosition = -1

        // Posted to run on a later turn of the message loop; after that each step reposts itself.
        // A loop from an earlier call is removed first, so only one runs.
        removeCallbacks(autoPlayRunnable)
        if (autoPlay) this.post(autoPlayRunnable)
    }

    /**
     * The height is in pixels and is written into the existing layout params; nothing happens if
     * the group has none.
     */
    fun setIndicatorViewHeight(height: Int) {
        val layoutParams = binding.indicatorLayout.layoutParams
        layoutParams?.height = height
    }

    class ImageAdapter<DisplayView : View, Data>(
        val proxy: ImageProxy<DisplayView, Data>,
        val dataList: List<Data>
    ) : PagerAdapter() {

        override fun getCount(): Int {
            return dataList.size
        }

        override fun isViewFromObject(view: View, any: Any): Boolean {
            return view == any
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val data: Data = dataList[position % dataList.size]
            // Each instantiate asks the proxy for a new view, so a page is never reused after
            // destroyItem removes it.
            val view = proxy.createView(data)
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return view
        }

    }
}
