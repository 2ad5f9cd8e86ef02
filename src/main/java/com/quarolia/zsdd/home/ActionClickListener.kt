/*
 * Routes one tap by kind: 0 forwards the tap to HomeActivity's dialog handler, 1 opens a
 * confirmation MessageDialog for a team member, and any other value forwards a refund request for
 * a subscription record. The two Any fields are cast in each branch, so callers must pass the
 * types that branch expects or the cast throws ClassCastException.
 */
package com.quarolia.zsdd.home

import android.view.View
import com.quarolia.zsdd.team.mine.ItemDeleteDialogAction
import com.quarolia.zsdd.team.mine.MemberViewHolder
import com.quarolia.zsdd.team.mine.TeamMemberPair
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.ui.SubRecordActivity
import com.mellalin.base.ui.AppDialog
import ui.dialog.MessageDialog

class ActionClickListener(
    private val kind: Int,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> HomeActivity.handleDialogClick(
                first as HomeActivity,
                second as AppDialog,
                v
            )

            1 -> {
                val data = first as TeamMemberPair
                val holder = second as MemberViewHolder
                // Ask for confirmation before the member action runs
                val dialog = MessageDialog(v.context)
                dialog.setTitleText(2132017310)
                dialog.setMessageText(2132017289)
                dialog.setConfirmText(2132017712)
                // The member data and holder reach ItemDeleteDialogAction only through the confirm
                // listener, so that action runs only after the dialog is confirmed.
                dialog.confirmListener = ItemDeleteDialogAction(data, holder)
                dialog.show()
            }

            else -> SubRecordActivity.RecordAdapter.onRefundRequest(
                first as SubscribeRecord,
                second as SubRecordActivity,
                v
            )
        }
    }
}
