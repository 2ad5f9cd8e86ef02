/*
 * Factory whose opcode picks what it builds: 0 gives a RecordAdapter from the OpenRecordFrag's
 * context, and anything else gives a WebView on the PhoneLoginWebClientActivity.
 */
package app.subscribe.ui

import android.webkit.WebView
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class WebViewFactory(private val opcode: Int, private val t: Any) : Function0<Any?> {
    override operator fun invoke(): Any? = when (opcode) {
        // requireContext throws when the fragment has no context; that, or any other Exception
        // thrown here, gives null.
        0 -> try {
            run {
                RecordAdapter((t as OpenRecordFrag).requireContext())
            }
        } catch (e: Exception) {
            null
        }
        else -> WebView((t as PhoneLoginWebClientActivity))
    }
}
