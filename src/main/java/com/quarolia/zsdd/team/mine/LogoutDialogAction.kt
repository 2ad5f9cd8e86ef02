/*
 * Dialog interceptor that calls the holder listener's logout and always returns false.
 */
package com.quarolia.zsdd.team.mine

import android.app.Dialog

class LogoutDialogAction(private val holder: ManagerViewHolder) : (Dialog) -> Boolean {

    override fun invoke(dialog: Dialog): Boolean {
        holder.optionListener.logout()
        return false
    }
}
