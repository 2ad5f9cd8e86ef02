/*
 * The team owner nested in TeamInfo, carrying both a nickname and a team nickname; every field
 * defaults to null.
 */
package com.quarolia.zsdd.network.entity

import androidx.annotation.Keep

@Keep
data class Owner(
    var avatar: String? = null,
    var id: Long? = null,
    var nickname: String? = null,
    var teamNickname: String? = null
) {
    override fun toString(): String {
        return "Owner(avatar=$avatar, id=$id, nickname=$nickname, teamNickname=$teamNickname)"
    }
}
