/*
 * Closes the join dialog, then clears HomeActivity.inviteDialogShow, the same flag the input-code
 * dismiss action resets.
 */
package com.quarolia.zsdd.home

import com.quarolia.zsdd.team.invite.MainJoinDialog

    class JoinDialogDismissAction(
        private val activity: HomeActivity,
        private val dialog: MainJoinDialog,
    ) : () -> Unit {

        override fun invoke() {
            dialog.dismiss()
            activity.inviteDialogShow = false
        }
    }
