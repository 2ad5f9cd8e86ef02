/*
 * Holds views of the VIP feature page that were already found; the constructor does no lookup, so
 * whoever builds it must pass views from one inflated layout.
 */
package shared

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.google.android.material.imageview.ShapeableImageView

/** Views of fragment_sub_feature that the VIP feature page and its user card use. */
class SubFeatureBinding(
    private val rootView: LinearLayout,
    val back: AppCompatImageView,
    val ivVipLogo: AppCompatImageView,
    val tvSettingVipTime: AppCompatTextView,
    val tvVipInstructions: AppCompatTextView,
    val tvVipManager: AppCompatTextView,
    val ivSettingUserAvatar: ShapeableImageView,
    val userInfoArea: ConstraintLayout,
    val tvSettingUserNick: AppCompatTextView,
    val viewStatus: View
) : ViewBinding {
    /**
     * Returns the private rootView, which is not exposed any other way.
     */
    override fun getRoot() = rootView
}
