/*
 * Holds the single-product page's views, supplied by whoever builds the binding, with the
 * FrameLayout as the root.
 */
package common

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.base.subscribe.widget.SubLottieView

/** Views of fragment_single_product that the single product page uses. */
class SingleProductBinding(
    private val rootView: FrameLayout,
    val vipSingleSubscribeAgree: ImageView,
    val vipTvSubMonthSingle: AppCompatTextView,
    val vipBtSubscribe: SubLottieView,
    val vipBtSubscribeRightHint: AppCompatTextView,
    val vipSingleBottomTvArticle: AppCompatTextView,
    val vipSingleIvClose: AppCompatImageView,
    val vipSingleTvCloseTimer: AppCompatTextView
) : ViewBinding {
    /**
     * The root is returned with its FrameLayout type, narrower than ViewBinding's View.
     */
    override fun getRoot() = rootView
}
