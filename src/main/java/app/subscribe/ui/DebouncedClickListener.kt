/*
 * Click listener that runs its block at most once per 500 ms for each view, keeping the last
 * accepted time in that view's own tag.
 */
package app.subscribe.ui

import android.os.SystemClock
import android.view.View
import com.base.subscribe.R

class DebouncedClickListener(
    private val block: (View) -> Unit
) : View.OnClickListener {

    private val intervalMs: Long = 500L // 防抖间隔，500ms

    override fun onClick(v: View) {
        val currentTimestamp = SystemClock.uptimeMillis()
        val lastTimestamp = v.getTag(R.id.sub_click_timestamp) as? Long ?: 0L

        // Only accepted clicks update the tag, so with clicks at 1000 and 1300 ms the second is
        // dropped, and one at 1501 passes because 501 > 500.
        if (currentTimestamp - lastTimestamp > intervalMs) {
            v.setTag(R.id.sub_click_timestamp, currentTimestamp)
            block(v)
        }
    }
}
