/*
 * Holds the account-binding dialog's body text and its cancel and bind buttons. The FrameLayout
 * root is reached only through getRoot.
 */
package app.subscribe.ui

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Views of dialog_acc_bind. */
class DialogAccBindBinding(
    private val rootView: FrameLayout,
    val tvBindBody: AppCompatTextView,
    val tvBindCancel: AppCompatTextView,
    val tvToBind: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootView
}
