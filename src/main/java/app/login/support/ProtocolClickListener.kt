/*
 * A clickable span for a privacy dialog's protocol link that passes the user protocol URL and the
 * title in titleRef to e_2.o with the dialog's context. Any exception, including the one from a
 * null title, is swallowed, so the click then does nothing.
 */
package app.login.support

import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import kotlinx.coroutines.internal.e_2
import kotlin.jvm.internal.Ref

/**
 * 点击协议
 */
class ProtocolClickListener(
    color: Int,
    val dialog: PrivacyDialog,
    val titleRef: Ref.ObjectRef<String>,
) : ClickableSpanBase(color) {
    override fun onClick(widget: View) {
        try {
            val title = titleRef.element!!
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
            bundle.putString("title", title)
            e_2.o(dialog.context, bundle)
        } catch (e: Exception) {
        }
    }
}
