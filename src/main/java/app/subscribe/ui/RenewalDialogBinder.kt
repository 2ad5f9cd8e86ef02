package app.subscribe.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.base.subscribe.R
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog

/**
 * Runs one of two actions chosen by type, casting the target accordingly. Type 0 finishes the
 * fragment's activity and returns Unit. Any other type builds the auto-renewal notice binding, so
 * a target of the wrong class throws on the cast.
 */
class RenewalDialogBinder<T : View.OnCreateContextMenuListener>(private val target: T, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0    -> target.let {
                (it as SingleProductFragment).requireActivity().finish()
            }
            else -> target.let {
                // Inflated without a parent; if confirm, content, msg or title is missing, a
                // NullPointerException naming that resource ID is thrown.
                val inflate = (it as AutoRenewalNoticeDialog).layoutInflater.inflate(R.layout.dialog_auto_renewal_notice, null, false)
                val confirm = ViewBindings.findChildViewById<View>(inflate, R.id.confirm) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.confirm)))
                val content = ViewBindings.findChildViewById<View>(inflate, R.id.content) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.content)))
                val msg = ViewBindings.findChildViewById<View>(inflate, R.id.msg) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.msg)))
                val title = ViewBindings.findChildViewById<View>(inflate, R.id.title) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.title)))
                // The root must be a ConstraintLayout and content a LinearLayout, otherwise these
                // casts throw ClassCastException.
                AutoRenewalNoticeBinding(inflate as ConstraintLayout, confirm as AppCompatTextView, content as LinearLayout, msg as AppCompatTextView, title as AppCompatTextView)
            }
        }
    }
}
