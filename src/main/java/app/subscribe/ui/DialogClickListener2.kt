package app.subscribe.ui

import android.view.View
import com.base.subscribe.R
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.base.subscribe.module.web.WebClientActivity

/**
 * Link click handler where type picks the target: 0 SingleProductFragment, 1
 * SubRenewalNoticeDialog, 2 MemberNoticeDialog, otherwise VipExitDetainmentDialog.
 */
class DialogClickListener2 : ClickListenerBase {
    val target: View.OnCreateContextMenuListener
    val type: Int

    /**
     * The color goes to the base class. Callers must pair type with a target of the matching
     * class, or onClick throws ClassCastException.
     */
    constructor(listener: View.OnCreateContextMenuListener, color: Int, type: Int) : super(color) {
        this.type = type
        this.target = listener
    }

    constructor(fragment: SubRenewalNoticeDialog) : super() {
        type = 1
        target = fragment
    }

    constructor(fragment: SingleProductFragment) : super(null) {
        type = 0
        target = fragment
    }

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as SingleProductFragment).clickServiceProtocol()
            }
            1 -> {
                val fragment = target as SubRenewalNoticeDialog
                val protocolUrl: String = fragment.vipRenewalProtocol
                val title: String = fragment.context.getString(
                    R.string.string_protocol_renewal
                )
                // A blank renewal protocol URL opens nothing.
                if (!protocolUrl.isBlank()) {
                    WebClientActivity.start(fragment.context, protocolUrl, title)
                }
            }
            2 -> {
                val fragment = target as MemberNoticeDialog
                val userProtocol: String = fragment.vipServiceProtocol
                // The page title comes from the service protocol string resource.
                val privacyProtocolTitle: String = fragment.getString(
                    R.string.string_protocol_vip_service
                )
                WebClientActivity.start(fragment.context, userProtocol, privacyProtocolTitle)
            }
            else -> {
                val dialog = target as VipExitDetainmentDialog
                dialog.clickproRenewal()
            }
        }
    }
}
