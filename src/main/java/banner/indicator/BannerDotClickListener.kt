/*
 * Handles a click on one indicator dot. When the indicator allows dot clicks, it scrolls the
 * indicator's looping ViewPager2 to the page for that dot, with animation.
 */
package banner.indicator

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import app.subscribe.ui.BannerAdapter
import com.base.subscribe.widget.banner.indictor.BannerIndicator
import com.base.subscribe.widget.banner.indictor.`BannerIndicatorMediator$buildPager$1`

class BannerDotClickListener(
    val indicator: BannerIndicator, val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (indicator.dotsClickable) {
            val pager = indicator.pager
            // Count is the adapter's item count, or 0 when no pager is attached, so a null pager
            // puts every position out of range and the click is ignored.
            val count = if (pager != null) ((pager as `BannerIndicatorMediator$buildPager$1`).`val$b` as BannerAdapter).items.size else 0
            if (position < count) {
                val mediatorPager = indicator.pager!! as `BannerIndicatorMediator$buildPager$1`
                val adapter = mediatorPager.`val$b` as BannerAdapter
                val viewPager: ViewPager2 = mediatorPager.`val$c`
                val size = adapter.items.size
                // keep the current round of the looping pager and jump to the dot's page in it
                val round = if (size != 0) viewPager.currentItem / size else 0
                // Example: with 4 items, current item 9 and dot 2, round is 2 and the pager
                // scrolls smoothly to 4*2+2 = 10.
                viewPager.setCurrentItem(size * round + position, true)
            }
        }
    }
}
