/*
 * Runs when subscription info arrives: restores full content opacity, hides the fragment's dialog,
 * then passes the possibly null info to parseData; the Int is ignored.
 */
package app.subscribe.ui

import com.base.subscribe.module.renewal.frag.AutoRenewalFrag
import com.tools.pay.entity.SubscribeInfo

class AutoRenewalInfoAction(private val frag: AutoRenewalFrag) : (SubscribeInfo?, Int) -> Unit {
    override fun invoke(info: SubscribeInfo?, i: Int) {
        frag.mBinding?.content?.alpha = 1f
        frag.hideDialog()
        frag.parseData(info)
    }
}
