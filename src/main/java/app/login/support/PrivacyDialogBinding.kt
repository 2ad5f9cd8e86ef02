/*
 * Finds the privacy dialog's title, message and two buttons once, at construction, in an already
 * inflated view.
 */
package app.login.support

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.callaren.phonelogin.R

/** Views of pl_dialog_privacy. */
class PrivacyDialogBinding(private val rootView: View) : ViewBinding {
    /**
     * requireViewById throws if an id is missing from the layout, so a mismatched layout fails
     * here rather than at first use.
     */
    val tvTitle: AppCompatTextView = rootView.requireViewById(R.id.tvTitle)
    val tvMessage: AppCompatTextView = rootView.requireViewById(R.id.tvMessage)
    val btnCancel: AppCompatTextView = rootView.requireViewById(R.id.btnCancel)
    val btnConfirm: AppCompatTextView = rootView.requireViewById(R.id.btnConfirm)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflates without a parent and unattached; the caller places the root, for example as a
         * dialog's content.
         */
        fun inflate(inflater: LayoutInflater) =
            PrivacyDialogBinding(inflater.inflate(R.layout.pl_dialog_privacy, null, false))
    }
}
