/*
 * Dialog callback that asks the holder's listener to log out, ignores the dialog and returns
 * false.
 */
package com.quarolia.zsdd.team.mine

import android.app.Dialog

class TeamHeaderLogoutAction(
    private val holder: TeamHeaderHolder
) : (Dialog) -> Boolean {

    override fun invoke(dialog: Dialog): Boolean {
        holder.optionListener.logout()
        return false
    }

}
