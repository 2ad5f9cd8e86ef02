/*
 * Clickable text span drawn in the given colour whose click action is picked by inv: 0 asks a
 * MultProductFragment to handle renewal, any other value opens a WebClientActivity showing the
 * dialog's renewal-protocol address under the renewal-protocol title.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity

class ClickableLinkSpan(
    private val target: View.OnCreateContextMenuListener,
    color: Int,
    private val inv: Int
) : ColoredClickableSpan(color) {
    override fun onClick(view: View) {
        // Any inv other than 0 casts target to MemberNoticeDialog, so target must match the inv it
        // was built with.
        when(inv){
            0 -> (target as MultProductFragment).clickproRenewal()

            else->  (target as MemberNoticeDialog).also { d ->
                val userAgreement = d.vipRenewalProtocol
                val title = d.getString(R.string.string_protocol_renewal)
                WebClientActivity.start(d.context, userAgreement, title)
            }
        }
    }
}
