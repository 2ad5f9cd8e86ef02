package app.subscribe.ui

import android.app.Dialog
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import com.base.subscribe.R
import com.base.subscribe.dialog.VipBindWarnDialog
import com.base.subscribe.module.login.LoginAlterDialog
import com.base.subscribe.module.notice.MemberNoticeActivity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog
import com.base.subscribe.module.web.WebClientActivity

class DialogClickListener : ClickListenerBase {

    private val type: Int
    private val dialog: Any

    /**
     * Type comes from p: 0 expects a LoginAlterDialog, 1 a VipBindWarnDialog, other values a
     * VipExitDetainmentDialog.
     */
    constructor(dialog: Dialog, p: Int) : super() {
        type = p
        this.dialog = dialog
    }

    /**
     * Always uses type 2; p only goes to the base class.
     */
    constructor(dialog: VipExitDetainmentDialog, p: Int) : super(p) {
        type = 2
        this.dialog = dialog
    }

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val dialog = dialog as LoginAlterDialog
                WebClientActivity.start(dialog.context, dialog.userProtocol, dialog.context.getString(
                    R.string.str_user_protocol))
            }
            1 -> {
                // Opens the member notice screen from the dialog's stored context, without an
                // options bundle.
                val ctx = (dialog as VipBindWarnDialog).ctx
                ContextCompat.startActivity(ctx, Intent(ctx, MemberNoticeActivity::class.java), null)
            }
            else -> {
                (dialog as VipExitDetainmentDialog).clickProService()
            }
        }
    }
}
