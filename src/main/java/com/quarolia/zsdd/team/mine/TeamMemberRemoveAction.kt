/*
 * Dialog callback that asks the holder's listener to remove this row's member and returns false;
 * when data.member is null nothing is removed.
 */
package com.quarolia.zsdd.team.mine

import android.app.Dialog

class TeamMemberRemoveAction(
    private val data: TeamListItem,
    private val holder: TeamMemberHolder
) : (Dialog) -> Boolean {

    override fun invoke(dialog: Dialog): Boolean {
        data.member?.let {
            holder.optionListener.removeMember(it)
        }
        return false
    }
}
