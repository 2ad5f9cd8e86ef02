/*
 * A clickable span that passes a tap to the fragment's privacy handler. It sends the text held in
 * the shared reference at tap time and the policy name, and any exception from the handler is
 * swallowed.
 */
package app.login.support

import android.view.View
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import kotlin.jvm.internal.Ref

class PrivacyClickListener(
    color: Int,
    val frag: PlNoSmsFrag,
    val textRef: Ref.ObjectRef<String>,
    val policyName: String,
) : ClickableSpanBase(color) {

    override fun onClick(widget: View) {
        try {
            frag.clickPrivacy(textRef.element, policyName)
        } catch (e: Exception) {
            // No-op
        }
    }
}
