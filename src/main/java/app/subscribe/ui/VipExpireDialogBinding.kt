/*
 * Holds the VIP expiry dialog's views: a subscribe button, a feature list with its title and side
 * images and lines, an ad button with its limit text, a reward text and a close icon. The caller
 * supplies each view.
 */
package app.subscribe.ui

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of `dialog_vip_expire` that VipExpireDialog reads. */
class VipExpireDialogBinding(
    private val rootView: ConstraintLayout,
    val btSub: AppCompatTextView,
    val contentBox: CardView,
    val featureList: RecyclerView,
    val ivFeatureLeft: AppCompatImageView,
    val ivFeatureRight: AppCompatImageView,
    val lineLeft: View,
    val lineRight: View,
    val tvAdButton: AppCompatTextView,
    val tvAdLimit: AppCompatTextView,
    val tvFeatureTitle: AppCompatTextView,
    val tvRewardVip: AppCompatTextView,
    val tvTitle: AppCompatTextView,
    val vipExitIvClose: AppCompatImageView
) : ViewBinding {
    /**
     * The explicit ConstraintLayout return type narrows ViewBinding's View.
     */
    override fun getRoot(): ConstraintLayout = rootView
}
