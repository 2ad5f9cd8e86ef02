/*
 * Performs one of several actions chosen by type, casting the target to the class that type
 * expects. A cast fails if the target has a different class. Type 0 ticks the checkbox and starts
 * login, type 1 finishes the fragment's activity, type 2 finishes without a transition, and any
 * other type builds the privacy dialog's binding. The result is Unit, or the binding.
 */
package app.subscribe.ui

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.login.support.LoginDialogBinding
import app.login.support.PrivacyDialog
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.SingleProductFragment
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity

class LoginViewBinder<T : View.OnCreateContextMenuListener>(private val target: T, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            0 -> target.let {
                val activity = it as ALiLoginActivity
                // The box is checked before login() runs, so login starts with the agreement
                // already ticked.
                activity.viewBinding.checkBox.isChecked = true
                activity.login()
                Unit
            }
            1  -> (target as SingleProductFragment).requireActivity().finish()
            2  -> target.let {
                val activity = it as PlNoteLoginActivity
                activity.finish()
                // Called right after finish so the closing activity plays no transition animation.
                activity.overridePendingTransition(0, 0)
            }
            else -> target.let {
                // Inflated without a parent; each required child is looked up by ID, and a missing
                // one throws NullPointerException naming its resource, before the views are cast
                // into LoginDialogBinding.
                val inflate = (it as PrivacyDialog).layoutInflater.inflate(R.layout.pl_dialog_verify_login_layout, null, false)
                val viewById = ViewBindings.findChildViewById<View>(inflate, R.id.agree) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.agree)))
                val viewById2 = ViewBindings.findChildViewById<View>(inflate, R.id.cancel) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.cancel)))
                val viewById3 = ViewBindings.findChildViewById<View>(inflate, R.id.tvInfo) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.tvInfo)))
                val viewById4 = ViewBindings.findChildViewById<View>(inflate, R.id.tvTitle) ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.tvTitle)))
                LoginDialogBinding(inflate as FrameLayout, viewById as AppCompatTextView, viewById2 as AppCompatTextView, viewById3 as AppCompatTextView, viewById4 as AppCompatTextView)
            }
        }
    }
}
