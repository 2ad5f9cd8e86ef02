/*
 * Dispatches a view click to a handler picked by an integer type code, so one listener class can
 * serve many screens and dialogs. The target is held as View.OnCreateContextMenuListener and cast
 * to the class its code expects. Most codes pass the target and the clicked view to a static
 * handler of that class. Code 5 copies an invite code to the clipboard, and code 11 and every
 * unlisted code dismiss a dialog.
 */
package com.base.subscribe.module.product

import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.base.subscribe.module.renewal.frag.OpenRecordFrag
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.photo.PhotoResultActivity
import com.quarolia.zsdd.team.invite.InviteDialog
import com.quarolia.zsdd.team.mine.MyTeamActivity
import com.quarolia.zsdd.team.mine.TeamManagerFragment
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.tools.pay.AlertDialogBuilder
import com.tools.pay.ui.SubInfoActivity
import popup.SimpleDialog
import app.login.support.ActionSheetDialog

// Click listener that forwards the click to one of several targets, chosen by type.
class ActionClickListener(
    val target: View.OnCreateContextMenuListener,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // The type given at construction must match the target's class for its branch, or the cast
        // throws ClassCastException when the click happens rather than when the listener is built.
        // Any value outside 0..11 falls to the last branch, which needs an ActionSheetDialog.
        when (type) {
            0 -> SingleProductFragment.onPayClick(target as SingleProductFragment, view)
            1 -> AutoRenewalVipBuySuccessDialog.handleActionClick(target as AutoRenewalVipBuySuccessDialog, view)
            2 -> OpenRecordFrag.onRetryClick(target as OpenRecordFrag, view)
            3 -> HomeActivity.handleActionClick(target as HomeActivity, view)
            4 -> PhotoResultActivity.handleActionClick(target as PhotoResultActivity, view)
            5 -> {
                target as InviteDialog
                // The text shown in the dialog's tvInviteCode replaces whatever the system
                // clipboard held; a short toast from a string resource follows.
                val clipboard = target.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.text = target.binding.tvInviteCode.text
                Toast.makeText(target.context, 2132017312, Toast.LENGTH_SHORT).show()
            }
            6 -> MyTeamActivity.handleActionClick(target as MyTeamActivity, view)
            7 -> TeamManagerFragment.onInviteClick(target as TeamManagerFragment, view)
            8 -> TeamPayActivity.handleActionClick(target as TeamPayActivity, view)
            9 -> AlertDialogBuilder.handleActionClick(target as AlertDialogBuilder, view)
            10 -> SubInfoActivity.handleActionClick(target as SubInfoActivity, view)
            11 -> (target as SimpleDialog).dismiss()
            else -> (target as ActionSheetDialog).dismiss()
        }
    }
}
