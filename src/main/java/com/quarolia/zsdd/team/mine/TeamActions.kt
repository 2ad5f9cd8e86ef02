package com.quarolia.zsdd.team.mine

/** What the team management rows ask their page to do. */
interface TeamActions {
    /** Quit the team. */
    fun hideLoading()

    fun logout()

    /** Renew the team edition. */
    fun showLoading()

    /** Rename the team. */
    fun showError(teamName: String)

    /** Change my nickname in the team. */
    fun showMessage(name: String)

    /** Remove a member. */
    fun showTeamInfo(member: TeamMemberItem)
}
