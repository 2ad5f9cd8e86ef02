/*
 * On a click in the privacy dialog, puts the privacy protocol URL from PhoneLoginHelper's protocol
 * params and the current titleRef value into a Bundle under "url" and "title", then passes it with
 * the dialog's context to e_2.o.
 */
package app.login.support

import android.content.Context
import android.os.Bundle
import android.view.View
import com.callaren.phonelogin.PhoneLoginHelper
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.internal.e_2

/**
 * 隐私弹窗中协议链接的点击事件，打开协议网页
 */
class ProtocolLinkClickListener(
    type: Int,
    val dialog: PrivacyDialog,
    val titleRef: Ref.ObjectRef<String>,
) : ClickableSpanBase(type) {

    override fun onClick(view: View) {
        try {
            val bundle = Bundle()
            bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
            bundle.putString("title", titleRef.element)
            val context: Context = dialog.context
            // Any exception from building the bundle or from this call is caught and dropped.
            e_2.o(context, bundle)
        }catch (e:Exception){
        }
    }

}
