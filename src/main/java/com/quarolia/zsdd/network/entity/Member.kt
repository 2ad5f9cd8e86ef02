/*
 * One team member as listed in TeamInfo; every field is nullable and defaults to null.
 */
package com.quarolia.zsdd.network.entity

import androidx.annotation.Keep

@Keep
data class Member(
    var avatar: String? = null,
    var id: Long? = null,
    var teamNickname: String? = null
) {
    override fun toString(): String {
        return "Member(avatar=$avatar, id=$id, teamNickname=$teamNickname)"
    }
}
