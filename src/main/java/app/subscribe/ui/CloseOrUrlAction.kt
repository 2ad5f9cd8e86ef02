/*
 * Zero-argument action whose result depends on type: 0 calls sendCloseNet on an AutoRenewalFrag
 * target and returns Unit; any other type returns the "url" extra from the activity's intent.
 */
package app.subscribe.ui

import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.callaren.phonelogin.web.PhoneLoginWebClientActivity

class CloseOrUrlAction(val type : Int, private val target :Any?) : () -> Any? {
    override fun invoke() = when (type){
        0 -> {
            val t = target as AutoRenewalFrag
            t.sendCloseNet()
            Unit
        }
        else -> {
            val t = target as PhoneLoginWebClientActivity
            t.intent.getStringExtra("url")
        }
    }

}
