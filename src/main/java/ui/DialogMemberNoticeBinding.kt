/*
 * Inflates dialog_member_notice and looks up its four required children, failing fast with the
 * resource name of any missing id.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R

/** Views of dialog_member_notice. */
class DialogMemberNoticeBinding(
    val clRoot: View,
    val ivClose: AppCompatImageView,
    val tvTitle: TextView,
    val tv3: TextView,
    val btn: TextView
) : ViewBinding {
    override fun getRoot() = clRoot

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogMemberNoticeBinding {
            val view = inflater.inflate(R.layout.dialog_member_notice, null, false)
            // T is inferred from the constructor parameter at each call, so the lookups need no
            // casts.
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The ids and fields differ in name: title goes to tvTitle, tvMemberNoticeInfo to tv3
            // and tvGoPay to btn.
            return DialogMemberNoticeBinding(view, find(R.id.iv_close), find(R.id.title), find(R.id.tvMemberNoticeInfo), find(R.id.tvGoPay))
        }
    }
}
