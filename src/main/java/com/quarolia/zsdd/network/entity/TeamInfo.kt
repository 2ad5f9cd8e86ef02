/*
 * A team's code, name, owner and members, plus the integers isOwner and maxMembers; any field may
 * be null, so check it before use.
 */
package com.quarolia.zsdd.network.entity

import androidx.annotation.Keep

@Keep
data class TeamInfo(
    var code: String? = null,
    var isOwner: Int? = null,
    var maxMembers: Int? = null,
    var members: List<Member>? = null,
    var name: String? = null,
    var owner: Owner? = null
) {
    override fun toString(): String {
        return "TeamInfo(code=$code, isOwner=$isOwner, maxMembers=$maxMembers, members=$members, name=$name, owner=$owner)"
    }
}
