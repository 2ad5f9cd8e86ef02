/*
 * Global layout listener with two modes chosen by type. Type 0 resizes an ActivityContentHelper's
 * content view to the area left above the soft keyboard. It compares the visible display frame
 * with screen height and status bar height. Type 0 stores the last seen visible height in the
 * helper's scrollOffset, so work is only done when that height changes. Any other type keeps a
 * SubMultiProductsFragment's scroll view bottom padding equal to the height of its clBottom view.
 */
package app.subscribe.ui

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.os.Build
import android.view.WindowInsets
import android.view.WindowManager
import com.base.subscribe.SubInitManager
import com.mellalin.base.utils.setPaddingBottom
import com.mellalin.pay.ui.SubMultiProductsFragment
import android.view.ViewTreeObserver

class KeyboardLayoutListener(private val type : Int , private val target : Any?) :
    ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        when (type) {
            0 -> {
                val t = target as ActivityContentHelper
                val activity = t.activity
                val r = Rect()
                // Fills r with the part of the window not covered by system UI such as the
                // keyboard.
                t.contentChild!!.getWindowVisibleDisplayFrame(r)
                val visibleHeight = r.bottom - r.top
                // scrollOffset holds the visible height from the last pass, so repeated layouts
                // with the same frame do nothing.
                if (visibleHeight != t.scrollOffset) {
                    val context = SubInitManager.appContext
                    // Full screen height: window bounds on API 30 and above, otherwise the
                    // display's real size. It is 0 when no app context is set.
                    val screenHeight =
                        if (context != null) {
                            val windowManager =
                                context.getSystemService(Context.WINDOW_SERVICE)
                                        as WindowManager
                            if (Build.VERSION.SDK_INT >= 30) {
                                val windowMetrics = windowManager.currentWindowMetrics
                                val bounds = windowMetrics.bounds
                                bounds.height()
                            } else {
                                val disPlay = windowManager.defaultDisplay
                                val point = Point()
                                disPlay.getRealSize(point)
                                point.y
                            }
                        } else {
                            0
                        }
                    // This gap includes the status bar, which is subtracted next to leave the
                    // keyboard height.
                    val diff = screenHeight - visibleHeight
                    val windowManager = SubInitManager.appContext!!.getSystemService(
                        Context.WINDOW_SERVICE
                    ) as WindowManager
                    // Status bar height: insets ignoring visibility on API 30 and above, otherwise
                    // the platform status_bar_height dimension, or 0 if that resource is not
                    // found.
                    val statusBarHeight =
                        if (Build.VERSION.SDK_INT >= 30) {
                            val windowMetrics = windowManager.currentWindowMetrics
                            val windowInsets = windowMetrics.windowInsets
                            val insets =
                                windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())
                            insets.top
                        } else {
                            val resources: Resources = Resources.getSystem()
                            val resourceId: Int =
                                resources.getIdentifier("status_bar_height", "dimen", "android")
                            if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
                        }
                    val keyboardHeight = diff - statusBarHeight
                    // Gaps of a quarter of the screen or less count as no keyboard. Example:
                    // screen 2400, visible 1400, status bar 80 gives keyboard 920, which is more
                    // than 600, so the content height becomes 1480.
                    if (keyboardHeight > screenHeight / 4) {
                        val cl = t.contentLayoutParams!!
                        cl.height = screenHeight - keyboardHeight
                    } else {
                        val cl = t.contentLayoutParams!!
                        cl.height = screenHeight
                    }
                    t.contentChild!!.requestLayout()
                    // Stored only after the resize, so the next pass compares against this frame.
                    t.scrollOffset = visibleHeight
                }
            }
            else -> {
                val t = target as SubMultiProductsFragment
                val vb = t.mViewBinding
                if (vb != null) {
                    val contentHeight = vb.clBottom.height
                    val scrollView = vb.scrollView
                    // Padding is only set when it differs, so layouts with an unchanged clBottom
                    // height leave the scroll view alone.
                    if (scrollView.paddingBottom != contentHeight) {
                        scrollView.setPaddingBottom(contentHeight)
                    }
                }
            }
        }
    }
}
