package com.quarolia.zsdd.team.mine

/** One row of the team management list: a member (null on the team-name row) and the team's entry. */
data class TeamMemberPair(val team: TeamMemberItem?, val member: TeamMenuEntry?)
