/*
 * On tap, this clickable span forwards the link title and the shared string reference's element to
 * the fragment's clickPrivacy. The element is read at click time, so later changes to the
 * reference are seen.
 */
package app.login.support

import android.view.View
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import kotlin.jvm.internal.Ref

class PrivacyClickListener2(i: Int, frag: PlPhoneInputFrag, ref: Ref.ObjectRef<String>, linkTitle: String) :
    ClickableSpanBase(i) {
    private val frag: PlPhoneInputFrag = frag
    private val ref: Ref.ObjectRef<String> = ref
    private val linkTitle: String = linkTitle
    public override fun onClick(view: View) {
        // Exceptions are swallowed so that a failing tap leaves the screen unchanged.
        try {
            this.frag.clickPrivacy(ref.element, linkTitle)
        } catch (e: Exception) {
        }
    }
}
