/*
 * The payload of login and getUserInfo, pairing a login token with nested team and user info; any
 * of them may be null.
 */
package com.quarolia.zsdd.network.entity

import androidx.annotation.Keep

@Keep
data class TeamUserInfo(
    var loginToken: String? = null,
    var teamInfo: TeamInfo? = null,
    var userInfo: UserInfo? = null
) {
    override fun toString(): String {
        return "TeamUserInfo(loginToken=$loginToken, teamInfo=$teamInfo, userInfo=$userInfo)"
    }
}
