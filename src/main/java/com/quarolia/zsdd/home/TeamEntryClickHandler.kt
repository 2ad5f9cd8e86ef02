/*
 * Routes a team button tap: users in a team report their role and open MyTeamActivity, and
 * everyone else reports not_team_vip and sees TeamIntroActivity.
 */
package com.quarolia.zsdd.home

import android.content.Intent
import com.common.report.ReporterHelper
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.team.TeamIntroActivity
import com.quarolia.zsdd.team.mine.MyTeamActivity

internal class TeamEntryClickHandler(private val activity: HomeActivity) : (TeamUserInfo?) -> Unit {
    override fun invoke(teamUserInfo: TeamUserInfo?) {
        val teamInfo = teamUserInfo?.teamInfo
        // A user counts as in a team only when the team info is present and its code is non-null
        // and non-empty; a null or empty code leads to the intro page.
        val isInTeam = teamUserInfo != null && teamInfo != null &&
            teamInfo.code?.isNotEmpty() == true
        if (isInTeam && teamInfo != null) {
            // isOwner equal to 1 reports team_manager; any other value, including 0, reports
            // team_member.
            if (teamInfo.isOwner == 1) {
                ReporterHelper.reportEvent("team_btn_click", "team_vip_status", "team_manager", 3)
            } else {
                ReporterHelper.reportEvent("team_btn_click", "team_vip_status", "team_member", 3)
            }
            activity.startActivity(
                Intent(activity, MyTeamActivity::class.java).apply {
                    putExtra("is_pay", false)
                }
            )
        } else {
            ReporterHelper.reportEvent("team_btn_click", "team_vip_status", "not_team_vip", 3)
            TeamIntroActivity.start(activity)
        }
    }
}
