/*
 * Joins a team by code and then reloads the user's info into TeamUserLocalStorage. If either
 * request fails it throws RequestException, so a join response is returned only after both calls
 * have succeeded.
 */
package com.quarolia.zsdd.team.pay

import com.quarolia.zsdd.network.request.JoinTeamRequest
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.network.BaseResponse
import com.mellalin.base.utils.RequestException

internal suspend fun joinTeamAndRefresh(
    viewModel: TeamPayViewModel,
    teamCode: String
): BaseResponse<Unit> {
    with(viewModel) {
        val response = payApi.joinTeam(JoinTeamRequest(teamCode))
        if (response.isSuccess) {
            val userResponse = payApi.getUserInfo()
            if (userResponse.isSuccess) {
                TeamUserLocalStorage.updateTeamUserInfo(userResponse.result)
            } else {
                throw RequestException("81")
            }
        } else {
            // The failed join response's code becomes the exception message.
            throw RequestException(response.code.toString())
        }
        return response
    }
}
