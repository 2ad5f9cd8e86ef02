/*
 * Closes the input-code dialog, then sets HomeActivity.inviteDialogShow to false to mark that no
 * invite dialog is showing.
 */
package com.quarolia.zsdd.home

import com.quarolia.zsdd.team.invite.MainInputCodeDialog

    class InputCodeDialogDismissAction(
        private val activity: HomeActivity,
        private val dialog: MainInputCodeDialog,
    ) : () -> Unit {

        override fun invoke() {
            dialog.dismiss()
            activity.inviteDialogShow = false
        }
    }
