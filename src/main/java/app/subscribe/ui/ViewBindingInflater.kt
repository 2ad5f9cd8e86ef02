/*
 * Builds a view binding on demand for one of three screens, chosen by type: 0 is the member notice
 * dialog, 1 is the phone note-code login activity, and any other value is the phone login web
 * client page. Each branch inflates its layout with the owner's layout inflater and no parent,
 * looks up every required child by id, and wraps the views in the matching binding class. A lookup
 * that finds nothing throws NullPointerException naming the missing resource, so a layout change
 * shows up when the binding is built.
 */
package app.subscribe.ui

import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.login.support.PhoneLoginWebClientBinding
import app.login.support.PlNoteLoginBinding
import com.base.subscribe.R
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity
import com.callaren.phonelogin.R as LoginR

/**
 * type selects the branch; owner must be the matching screen class, or the cast throws
 * ClassCastException.
 */
class ViewBindingInflater(val type: Int, val owner: Any?) : () -> Any {

    /**
     * Returns Any, so callers cast the result to the binding type for their screen.
     */
    override fun invoke(): Any {
        when (type) {
            0 -> {
                // Inflating with a null parent and attachToRoot false returns the layout's own
                // root, which later becomes the binding root.
                val root = (owner as MemberNoticeDialog).layoutInflater
                    .inflate(R.layout.dialog_member_notice, null, false)
                // container is a child looked up inside root and is distinct from the root itself;
                // both go into the binding.
                val container: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.container)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        R.id.container
                    )
                    )
                // Lookup order decides which missing id is reported first when several are absent.
                val ivClose: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(root, R.id.iv_close)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        R.id.iv_close
                    )
                    )
                val title: AppCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.title)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        R.id.title
                    )
                    )
                val tvGoPay: AppCompatTextView = ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvGoPay)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        R.id.tvGoPay
                    )
                    )
                val tvMemberNoticeInfo: AppCompatTextView =
                    ViewBindings.findChildViewById<AppCompatTextView>(root, R.id.tvMemberNoticeInfo)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        R.id.tvMemberNoticeInfo
                    )
                    )
                // Arguments are passed by position, so their order must match the
                // DialogMemberNoticeBinding constructor.
                return DialogMemberNoticeBinding(
                    ivClose,
                    title,
                    tvGoPay,
                    tvMemberNoticeInfo,
                    root as ConstraintLayout,
                    container
                )
            }
            1 -> {
                // This layout comes from the login module's resources, imported as LoginR.
                val root = (owner as PlNoteLoginActivity).layoutInflater
                    .inflate(LoginR.layout.activity_pl_note_code, null, false)
                val navHostFragment: FragmentContainerView? =
                    ViewBindings.findChildViewById<FragmentContainerView>(root, LoginR.id.pl_nav_host_fragment)
                // This is the same missing-view check as the other lookups, written as an explicit
                // null test; after it, navHostFragment is smart-cast to non-null.
                if (navHostFragment == null) {
                    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.pl_nav_host_fragment
                        )
                    )
                }
                val cl: ConstraintLayout = root as ConstraintLayout
                // The root ConstraintLayout is passed twice, filling two slots of the binding.
                return PlNoteLoginBinding(cl, navHostFragment, cl)
            }
            else -> {
                val root = (owner as PhoneLoginWebClientActivity).layoutInflater
                    .inflate(LoginR.layout.activity_pl_web_client, null, false)
                // back, progress, toolbar, title and content are all required; any one missing
                // aborts the binding with its resource name.
                val back: AppCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(root, LoginR.id.back)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.back
                    )
                    )
                // place_holder is only checked for presence; its view is not kept in the binding.
                ViewBindings.findChildViewById<AppCompatImageView>(root, LoginR.id.place_holder)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.place_holder
                    )
                    )
                val progress: ProgressBar = ViewBindings.findChildViewById<ProgressBar>(root, LoginR.id.progress)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.progress
                    )
                    )
                val toolbar: ConstraintLayout = ViewBindings.findChildViewById<ConstraintLayout>(root, LoginR.id.toolbar)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.toolbar
                    )
                    )
                val webTitle: AppCompatTextView =
                    ViewBindings.findChildViewById<AppCompatTextView>(root, LoginR.id.tv_web_title)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.tv_web_title
                    )
                    )
                val webContent: FrameLayout = ViewBindings.findChildViewById<FrameLayout>(root, LoginR.id.web_content)
                    ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(
                        LoginR.id.web_content
                    )
                    )
                // The root is cast to ConstraintLayout, so the web client layout must have one as
                // its outermost view.
                return PhoneLoginWebClientBinding(
                    root as ConstraintLayout,
                    back,
                    progress,
                    toolbar,
                    webTitle,
                    webContent
                )
            }
        }
    }
}
