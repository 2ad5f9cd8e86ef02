/*
 * Hides the host activity's soft keyboard when a press lands outside every EditText that is a
 * direct child of the llInputArea group. That group is looked up once after inflation. Nothing
 * happens when the context is not an Activity or the group is missing. The touch always continues
 * to normal dispatch, so it still reaches its target.
 */
package com.callaren.phonelogin.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import com.callaren.phonelogin.R
import kotlinx.coroutines.internal.e_2
import app.login.support.AuthLog

/** 点击输入区域内编辑框以外的位置时隐藏软键盘 */
internal class PlHideBordView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var mChild: ViewGroup? = null
    // Not named mTag: that would read View.mTag in this build.
    private val mLogTag = "PlHideBordView"

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        val context = context
        val isTopActivity = context is Activity
        AuthLog.info(mLogTag, "context is activity?:$isTopActivity")
        AuthLog.info(mLogTag, "mChild : $mChild")
        if (isTopActivity && mChild != null) {
            // Only the press is checked, so later moves and the release of the same gesture do not
            // repeat the check.
            if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
                var hideBoard = true // 明确是判定「是否点击在编辑框内」，需要遍历增加输入框即可确定是否隐藏
                for (i in 0 until mChild!!.childCount) {
                    val child = mChild!!.getChildAt(i)
                    if (child is EditText) {
                        val locationArr = intArrayOf(0, 0)
                        child.getLocationInWindow(locationArr)
                        val selfArr = intArrayOf(0, 0)
                        getLocationInWindow(selfArr)
                        // Shifts the box's window position into this view's coordinates, as ev.x
                        // and ev.y use. Example: a box at window (40, 300) under this view at (0,
                        // 100) gives left 40 and top 200. An 80-high, 600-wide box then spans 40
                        // to 640 and 200 to 280, so a press at (100, 250) keeps the keyboard.
                        val left = locationArr[0] - selfArr[0]
                        val top = locationArr[1] - selfArr[1]
                        AuthLog.debug(mLogTag, "location:$locationArr")
                        val width = child.width
                        val height = child.height
                        val right = left + width
                        val bottom = top + height
                        // Strict comparisons count a press on the exact edge as outside.
                        if (ev.x > left && ev.x < right && ev.y > top && ev.y < bottom) {
                            hideBoard = false
                        }
                    }
                }
                AuthLog.info(mLogTag, "isHideBoard:$hideBoard")
                if (hideBoard) {
                    //Hide keyboard
                    val topActivity: Activity = context as Activity
                    //判断键盘是否弹出
                    val isKeyboardShow: Int = e_2.d(topActivity.window)
                    if (isKeyboardShow > 0) {
                        //隐藏键盘
                        val imm = topActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                        val focusView = topActivity.currentFocus
                        // Hiding needs the focused view's window token; with no focus or no
                        // service nothing happens.
                        if (focusView != null && imm != null) {
                            imm.hideSoftInputFromWindow(focusView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
                        }
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        mChild = findViewById<ViewGroup>(R.id.llInputArea)
    }
}
