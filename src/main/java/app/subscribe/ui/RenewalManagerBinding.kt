/*
 * Holds the renewal manager page's views: a header with avatar, name, VIP state and tag, a
 * RadioGroup for choosing pages, and a ViewPager2. The caller supplies each one.
 */
package app.subscribe.ui

import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.imageview.ShapeableImageView

/** Views of activity_renewal_manager. */
class RenewalManagerBinding(
    private val rootView: ConstraintLayout,
    val back: AppCompatImageView,
    val ivPersonImg: ShapeableImageView,
    val ivRenewalTopLeft: AppCompatImageView,
    val ivRenewalTopRight: AppCompatImageView,
    val ivSubVipTag: AppCompatImageView,
    val rgRenewalPage: RadioGroup,
    val tvPersonName: AppCompatTextView,
    val tvVipState: AppCompatTextView,
    val viewPager: ViewPager2
) : ViewBinding {
    /**
     * The root is exposed as ConstraintLayout through the inferred return type.
     */
    override fun getRoot() = rootView
}
