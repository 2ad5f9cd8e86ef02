/*
 * Holds the login prompt dialog's info text and its agree and cancel buttons. The FrameLayout root
 * is exposed only through getRoot.
 */
package app.subscribe.ui

import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Views of dialog_login_alter. */
class DialogLoginAlterBinding(
    private val rootView: FrameLayout,
    val tvAgreeLogin: AppCompatTextView,
    val tvCancel: AppCompatTextView,
    val tvLoginDialogInfo: AppCompatTextView
) : ViewBinding {
    override fun getRoot() = rootView
}
