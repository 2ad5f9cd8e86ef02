/*
 * Carries the single code string sent when joining a team.
 */
package com.quarolia.zsdd.network.request

import androidx.annotation.Keep

@Keep
data class JoinTeamRequest(
    val code: String
)
