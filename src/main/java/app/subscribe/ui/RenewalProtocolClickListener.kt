/*
 * Span built with a null color argument whose click goes to the fragment's clickRenewProtocol.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.SingleProductFragment

class RenewalProtocolClickListener(private val fragment: SingleProductFragment) : ColoredClickableSpan(null) {
    override fun onClick(v: View) {
        fragment.clickRenewProtocol()
    }
}
