/*
 * Holds the views of the page shown when no SMS arrives, with its login entries for the Ali,
 * Honor, Huawei and WeChat channels. The caller passes every view in.
 */
package loginkit

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding

/** Views of pl_frag_no_sms. */
class NoSmsBinding(
    private val rootView: FrameLayout,
    val agreeInfo: AppCompatTextView,
    val close: AppCompatImageView,
    val llGoAliLogin: LinearLayout,
    val llGoHonorLogin: LinearLayout,
    val llGoHwLogin: LinearLayout,
    val llGoWxLogin: LinearLayout,
    val multipleIvAgree: AppCompatImageView,
    val tvTitle: AppCompatTextView,
) : ViewBinding {
    /**
     * Returns the FrameLayout root as passed in, typed narrower than View.
     */
    override fun getRoot(): FrameLayout = rootView
}
