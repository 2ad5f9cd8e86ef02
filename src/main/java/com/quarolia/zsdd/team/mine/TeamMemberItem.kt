/*
 * Holds one team member's display data; only name can change after creation.
 */
package com.quarolia.zsdd.team.mine

class TeamMemberItem(
    val id: Long,
    var name: String,
    val isOwner: Boolean,
    val headerUrl: String,
    val isCurrentUser: Boolean
)
