/*
 * Inflates activity_member_notice and binds its status view and back button, failing fast when
 * either is absent.
 */
package common

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R

/** Views of activity_member_notice. */
class MemberNoticeBinding(
    private val rootView: View,
    val statusView: View,
    val backButton: AppCompatImageView
) : ViewBinding {
    override fun getRoot() = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): MemberNoticeBinding {
            // With a null parent and attach set to false, the view is inflated without layout
            // params from any parent.
            val view = inflater.inflate(R.layout.activity_member_notice, null, false)
            // Builds the error naming the missing id's resource name, such as the status_view
            // entry.
            fun missing(id: Int) = NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
            // The status view is checked before the back button, so only the first absent view is
            // reported.
            return MemberNoticeBinding(
                view,
                ViewBindings.findChildViewById(view, R.id.status_view) ?: throw missing(R.id.status_view),
                ViewBindings.findChildViewById(view, R.id.back) ?: throw missing(R.id.back)
            )
        }
    }
}
