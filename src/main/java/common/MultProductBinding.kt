/*
 * Holds the views of the multi-product page; the caller finds them and passes them in, since no
 * inflate or bind is shown here.
 */
package common

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Views of fragment_mult_product that the multi-product page uses. */
class MultProductBinding(
    private val rootView: FrameLayout,
    val secondRecycler: RecyclerView,
    @JvmField val countDownText: AppCompatTextView,
    @JvmField val closeButton: AppCompatImageView,
    val cbAgreement: CheckBox,
    val payButton: AppCompatTextView,
    val netError: View,
    val netRetry: View
) : ViewBinding {
    /**
     * Returns the FrameLayout root as passed to the constructor.
     */
    override fun getRoot() = rootView
}
