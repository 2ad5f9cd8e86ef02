/*
 * Hosts a TabScrollerView and turns horizontal swipes across this layout into one-tab steps on it,
 * then maps each selected tab's id to a TabMode for the mode listener. Each layout pass registers
 * this view as the scroller's listener; a swipe calls the scroller, which calls back
 * onTabSelected, which forwards the mode.
 */
package com.quarolia.zsdd.home.ui.tab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.constraintlayout.widget.ConstraintLayout

import com.quarolia.resources.R

class TabSwitchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : ConstraintLayout(
    context,
    attrs
), TabScrollerView.OnScrollFinishListener {
    private var downX: Float = 0f
    private var lastTouchX: Float = 0f
    private val viewConfiguration = ViewConfiguration.get(context)
    private val tabScroller by lazy {
        findViewById<TabScrollerView>(R.id.home_tab_scroller)
    }

    private var modeListener: OnModeSwitchListener? = null
    private var scrollEnabled = true

    /**
     * Only the photo and video tab ids have their own modes; any other id is reported as
     * Mode_Shot.
     */
    override fun onTabSelected(viewId: Int) {
        when (viewId) {
            R.id.tab_switch_photo -> {
                modeListener?.onModeSelected(TabMode.Mode_Photo)
            }
            R.id.tab_switch_video -> {
                modeListener?.onModeSelected(TabMode.Mode_Video)
            }
            else -> {
                modeListener?.onModeSelected(TabMode.Mode_Shot)
            }
        }
    }

    init {
        isFocusable = true
        isClickable = true
    }

    /**
     * Throws unless a TabScrollerView with id home_tab_scroller is present.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val v = findViewById<View>(R.id.home_tab_scroller)
        if (v == null) {
            throw IllegalArgumentException("You must contains : R.id.camera_mode_scroller!")
        } else {
            if (v is TabScrollerView) {
                tabScroller.setOnScrollFinishListener(this)
            } else
                throw IllegalArgumentException("Must use CameraScrollerView!!")
        }

    }

    /**
     * The swipe is judged only on ACTION_UP from the horizontal distance since ACTION_DOWN; being
     * clickable lets super consume ACTION_DOWN, so the later events reach this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!scrollEnabled) {
            return super.onTouchEvent(event)
        }

        event?.also { e ->
            when (e.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = e.x
                    e.y
                }
                MotionEvent.ACTION_UP -> {
                    lastTouchX = e.x
                    e.y
                    val touchSlop = lastTouchX - downX
                    if (Math.abs(touchSlop) > viewConfiguration.scaledTouchSlop) {
                        // A rightward swipe past the touch slop selects the previous tab, a
                        // leftward one the next, one step whatever the length.
                        if (touchSlop > 0) {
                            tabScroller.selectPrevious(1)
                        } else {
                            tabScroller.selectNext(1)
                        }
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    interface OnModeSwitchListener {
        fun onModeSelected(curMode: TabMode)
    }

    /**
     * Reports Mode_Photo as soon as a listener is set, before any tab is chosen.
     */
    fun setOnModeSwitchListener(listener: OnModeSwitchListener?) {
        this.modeListener = listener
        modeListener?.onModeSelected(TabMode.Mode_Photo)
    }

    /**
     * When false, touches go only to the ConstraintLayout handling and never move the tabs.
     */
    fun setScrollEnable(enable: Boolean) {
        scrollEnabled = enable
    }
}
