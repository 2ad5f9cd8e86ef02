/*
 * Holds the views of the SMS code input page as public fields. The caller supplies every view, so
 * nothing is looked up here.
 */
package app.login.support

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Views of pl_frag_input_verify_layout. */
class VerifyInputBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val btnGetSubmit: AppCompatTextView,
    @JvmField val etInputVerify: AppCompatEditText,
    @JvmField val ivClose: AppCompatImageView,
    @JvmField val llInputArea: LinearLayout,
    @JvmField val llInputVerifyArea: LinearLayout,
    @JvmField val llVerifyParent: LinearLayout,
    @JvmField val hideBordView: FrameLayout,
    @JvmField val tvPhoneInfo: AppCompatTextView,
    @JvmField val tvResetGetVerify: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView,
    @JvmField val viewHolder: View,
) : ViewBinding {
    /**
     * Returned as FrameLayout so callers get the concrete type. hideBordView is a separate
     * FrameLayout and is never returned as the root.
     */
    override fun getRoot(): FrameLayout = rootView
}
