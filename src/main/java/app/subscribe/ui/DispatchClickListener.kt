/*
 * Single View.OnClickListener that routes a click to a handler picked by the type given at
 * construction, casting target to the class paired with that type. Most types pass the clicked
 * view to a static onViewClicked on the target's class. The rest act on the target directly: they
 * open renewal management, confirm and dismiss a dialog, forward to an option or join callback, or
 * build and show a message dialog.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.SubFeatureFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.base.subscribe.module.renewal.dialog.CancelRenewalDialog
import com.common.report.ReporterHelper
import com.callaren.phonelogin.login.HwLoginFrag
import com.quarolia.resources.EntranceActivity
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.home.ui.RecordOptionView
import com.quarolia.zsdd.image.ImageDisplayActivity
import com.quarolia.zsdd.team.invite.InviteActivity
import com.quarolia.zsdd.team.invite.MainJoinDialog
import com.quarolia.zsdd.team.mine.LogoutDialogAction
import com.quarolia.zsdd.team.mine.ManagerViewHolder
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.tools.pay.AlertDialogBuilder
import com.mellalin.pay.ui.SubSuccessDialog
import ui.dialog.MessageDialog

class DispatchClickListener(private val type:Int, private val target:Any):View.OnClickListener {

    override fun onClick(it: View) {
        // Types 0 to 12 map to fixed classes, and any other value, negatives included, falls to
        // SubSuccessDialog. A target that is not of the paired class makes the cast throw
        // ClassCastException.
        when(type){
            // Does nothing when the fragment has no context, as after it is detached.
            0-> (target as SubFeatureFragment).context?.let { ctx ->
                RenewalManagerActivity.launch(ctx)
            }
            1-> ALiLoginActivity.onViewClicked(target as ALiLoginActivity, it)
            2-> (target as CancelRenewalDialog).let { dialog ->
                dialog.onConfirm?.invoke()
                // The dialog is dismissed even when onConfirm is null, and a set callback runs
                // first while the dialog is still showing.
                dialog.dismiss()
            }
            3-> HwLoginFrag.onViewClicked(target as HwLoginFrag, it)
            4-> EntranceActivity.onViewClicked(target as EntranceActivity, it)
            5-> HomeActivity.onViewClicked(target as HomeActivity, it)
            6-> (target as RecordOptionView).onOptionClickListener?.onOptionClick()
            7-> ImageDisplayActivity.onViewClicked(target as ImageDisplayActivity, it)
            8-> InviteActivity.onViewClicked(target as InviteActivity, it)
            9-> (target as MainJoinDialog).let { dialog ->
                ReporterHelper.reportEvent("click", "btn", "ck_join_team_on_dialog", 3)
                dialog.onJoinClick?.invoke()
            }
            10-> (target as ManagerViewHolder).let { holder ->
                val messageDialog = MessageDialog(it.context)
                messageDialog.setTitleRes(2132017400)
                messageDialog.setMessageRes(2132017289)
                messageDialog.setButtonRes(2132017712)
                // LogoutDialogAction wraps the holder so the dialog's button click can act on that
                // row.
                messageDialog.onClickListener = LogoutDialogAction(holder)
                messageDialog.show()
            }
            11-> TeamPayActivity.onViewClicked(target as TeamPayActivity, it)
            12-> AlertDialogBuilder.onViewClicked(target as AlertDialogBuilder, it)
            else-> SubSuccessDialog.onViewClicked(target as SubSuccessDialog, it)
        }
    }
}
