/*
 * Handles the team action button: the team owner gets showLoading on the owner's option listener,
 * and anyone else gets a quit-team confirmation dialog.
 */
package com.quarolia.zsdd.team.mine

import android.view.View
import com.quarolia.resources.R
import ui.dialog.MessageDialog

class TeamActionClickListener(
    private val data: TeamMemberPair,
    private val owner: ManagerViewHolder
) : View.OnClickListener {

    override fun onClick(v: View) {
        // A null team is treated as not the owner, so the dialog path runs.
        val isOwner = data.team?.isOwner ?: false
        if (isOwner) {
            owner.optionListener.showLoading()
        } else {
            // Non-owners confirm before leaving the team
            MessageDialog(v.context).apply {
                setMessageText(R.string.tip_quit_team)
                setNegativeText(R.string.cancel)
                setPositiveText(R.string.str_dialog_positive)
                // Key events on the dialog call hideLoading.
                keyInterceptor = { _ ->
                    owner.optionListener.hideLoading()
                    false
                }
            }.show()
        }
    }

}
