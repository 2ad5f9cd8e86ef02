/*
 * Clickable span that sends a tapped link to a screen or dialog chosen by an integer type set in
 * the constructor. Each constructor fixes both the type and the stored target. onClick casts the
 * target back to the class its type expects and then does one of three things: opens
 * WebClientActivity with a protocol URL and title, starts MemberNoticeActivity, or calls a click
 * method on the target. A color argument, where given, goes to ColoredClickableSpan.
 */
package app.subscribe.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.R
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.helper.SubRenewalNoticeDialog
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.base.subscribe.module.web.WebClientActivity

class DialogClickListener : ColoredClickableSpan {

    /**
     * Picks the branch in onClick: 0 and 1 can come from the Dialog constructor, 2 from the
     * VipExitDetainmentDialog constructor, and 10 to 13 from the fixed-target constructors.
     */
    private val type: Int
    private val dialog: Any

    /**
     * type is stored as given, so 0 needs a LoginAlterDialog and 1 a VipBindWarnDialog as the
     * dialog, or the cast in onClick throws.
     */
    constructor(dialog: Dialog, p: Int) : super() {
        type = p
        this.dialog = dialog
    }

    /**
     * The second argument is the span color, not the type; the type is fixed to 2, which matches
     * no case and falls to else, calling clickProService.
     */
    constructor(dialog: VipExitDetainmentDialog, p: Int) : super(p) {
        type = 2
        this.dialog = dialog
    }

    /**
     * Link click where type picks the target: 0 SingleProductFragment, 1 SubRenewalNoticeDialog,
     * 2 MemberNoticeDialog, otherwise VipExitDetainmentDialog (kinds 10 to 13 here). The color
     * goes to the base class. Callers must pair type with a target of the matching class, or
     * onClick throws ClassCastException.
     */
    constructor(listener: View.OnCreateContextMenuListener, color: Int, type: Int) : super(color) {
        // For example, type 1 stores 11, while type 7 or -1 stores 13.
        this.type = if (type in 0..2) 10 + type else 13
        this.dialog = listener
    }

    constructor(fragment: SubRenewalNoticeDialog) : super() {
        type = 11
        dialog = fragment
    }

    constructor(fragment: SingleProductFragment) : super(null) {
        type = 10
        dialog = fragment
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = dialog as LoginAlterDialog
                WebClientActivity.start(dialog.context, dialog.userProtocol, dialog.context.getString(
                    R.string.str_user_protocol))
            }
            1 -> {
                val ctx = (dialog as VipBindWarnDialog).ctx
                ContextCompat.startActivity(ctx, Intent(ctx, MemberNoticeActivity::class.java), null)
            }
            10 -> {
                (dialog as SingleProductFragment).clickServiceProtocol()
            }
            11 -> {
                val fragment = dialog as SubRenewalNoticeDialog
                val protocolUrl: String = fragment.vipRenewalProtocol
                val title: String = fragment.context.getString(
                    R.string.string_protocol_renewal
                )
                // A blank renewal URL opens nothing, so the click has no effect.
                if (!protocolUrl.isBlank()) {
                    WebClientActivity.start(fragment.context, protocolUrl, title)
                }
            }
            12 -> {
                val fragment = dialog as MemberNoticeDialog
                val userProtocol: String = fragment.vipServiceProtocol
                // The title is read through the dialog's own getString, while the URL comes from
                // its vipServiceProtocol field.
                val privacyProtocolTitle: String = fragment.getString(
                    R.string.string_protocol_vip_service
                )
                WebClientActivity.start(fragment.context, userProtocol, privacyProtocolTitle)
            }
            13 -> {
                (dialog as VipExitDetainmentDialog).clickproRenewal()
            }
            else -> {
                (dialog as VipExitDetainmentDialog).clickProService()
            }
        }
    }
}
