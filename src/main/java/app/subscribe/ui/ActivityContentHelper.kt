/*
 * Takes the first child of the activity's content frame and keeps it along with its FrameLayout
 * params, then hooks a KeyboardLayoutListener into that child's global layout passes; scrollOffset
 * is a public counter that starts at 0.
 */
package app.subscribe.ui

import android.app.Activity
import android.view.View
import android.widget.FrameLayout

class ActivityContentHelper(val activity: Activity) {

    var scrollOffset = 0

    val contentChild: View?
    val contentLayoutParams: FrameLayout.LayoutParams

    init {
        val content = activity.findViewById<View>(android.R.id.content) as FrameLayout
        contentChild = content.getChildAt(0)
        contentChild?.viewTreeObserver?.addOnGlobalLayoutListener(KeyboardLayoutListener(0, this))
        contentLayoutParams = contentChild?.layoutParams as FrameLayout.LayoutParams
    }

}
