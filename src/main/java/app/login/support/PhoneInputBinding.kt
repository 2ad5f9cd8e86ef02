/*
 * Holds the views of the phone-number input page as public fields, so Java callers read them
 * directly. Nothing is looked up here; whoever builds the binding supplies each view.
 */
package app.login.support

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding

/** Views of pl_frag_input_phone_layout. */
class PhoneInputBinding(
    @JvmField val rootView: FrameLayout,
    @JvmField val agreeInfo: AppCompatTextView,
    @JvmField val btnGetPhone: AppCompatTextView,
    @JvmField val close: AppCompatImageView,
    @JvmField val csBottomRoot: ConstraintLayout,
    @JvmField val etInputPhone: AppCompatEditText,
    @JvmField val ivClearInput: AppCompatImageView,
    @JvmField val llGoAliLogin: LinearLayout,
    @JvmField val llGoHonorLogin: LinearLayout,
    @JvmField val llGoHwLogin: LinearLayout,
    @JvmField val llGoWxLogin: LinearLayout,
    @JvmField val llInputArea: LinearLayout,
    @JvmField val llInputPhoneArea: LinearLayout,
    @JvmField val llPhoneParent: LinearLayout,
    @JvmField val multipleIvAgree: AppCompatImageView,
    @JvmField val rootLayout: FrameLayout,
    @JvmField val tvPhoneInfo: AppCompatTextView,
    @JvmField val tvPrefix: AppCompatTextView,
    @JvmField val tvTitle: AppCompatTextView,
    @JvmField val viewHolder: View,
) : ViewBinding {
    /**
     * Returns rootView, not rootLayout, typed as FrameLayout so callers need no cast. Both fields
     * are FrameLayouts, but only rootView is handed out as the root.
     */
    override fun getRoot(): FrameLayout = rootView
}
