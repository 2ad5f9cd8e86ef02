/*
 * Handles the result of a join-team request for the home activity, picking a toast and, on success
 * or when the user already has a team, opening the own-team screen. Every branch calls onDone
 * exactly once, so the caller can clear any pending state.
 */
package com.quarolia.zsdd.home

import android.content.Intent
import android.widget.Toast
import com.quarolia.resources.R
import com.quarolia.zsdd.team.TeamReporter
import com.quarolia.zsdd.team.mine.MyTeamActivity
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AuthException
import com.mellalin.base.utils.HasTeamException
import com.mellalin.base.utils.RequestException

class JoinTeamResultHandler(
        private val teamId: String,
        private val activity: HomeActivity,
        private val onDone: () -> Unit
) : Function1<AsyncResult<*>, Unit> {
    override fun invoke(it: AsyncResult<*>) {
        if (it is AsyncResult.Success) {
            TeamReporter.reportJoinTeamSuccess(teamId)
            Toast.makeText(activity, R.string.teams_entry_success, Toast.LENGTH_SHORT).show()
            activity.startActivity(Intent(activity, MyTeamActivity::class.java).apply {
                putExtra("is_pay", false)
            })
        } else if (it.error is AuthException) {
            Toast.makeText(activity, R.string.team_entry_fail_tip, Toast.LENGTH_SHORT).show()
        } else if (it.error is RequestException && it.error?.message?.toInt() == 80) {
            Toast.makeText(activity, R.string.team_entry_fail_tip, Toast.LENGTH_SHORT).show()
            onDone()
            return
        } else if (it.error is HasTeamException) {
            activity.startActivity(Intent(activity, MyTeamActivity::class.java).apply {
                putExtra("is_pay", false)
            })
        } else {
            // Other errors are mapped by message code; for example "9201" gives the disbanded
            // text, and any unknown code or a null message falls back to the occupied text.
            val tip = when (it.error?.message) {
                "9200" -> R.string.team_none
                "9201" -> R.string.team_disbanded
                else -> R.string.friends_entry_occupied
            }
            TeamReporter.reportJoinTeamFail(it.error?.message)
            Toast.makeText(activity, tip, Toast.LENGTH_SHORT).show()
        }

        onDone()
    }
}
