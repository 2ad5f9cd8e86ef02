/*
 * Dialog interceptor that passes the row's team, when it is non-null, to the holder listener's
 * showTeamInfo and always returns false.
 */
package com.quarolia.zsdd.team.mine

import android.app.Dialog

class ItemDeleteDialogAction(private val item: TeamMemberPair, private val holder: MemberViewHolder): (Dialog) -> Boolean {

    override fun invoke(dialog: Dialog): Boolean {

        item.team?.let { team ->
            holder.optionListener.showTeamInfo(team)
        }

        return false
    }
}
