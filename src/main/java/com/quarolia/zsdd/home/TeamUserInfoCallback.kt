/*
 * Passes a team user result on to TeamEntryClickHandler, and caches the data in
 * TeamUserLocalStorage only when the result is a Success.
 */
package com.quarolia.zsdd.home

import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.utils.AsyncResult

    internal class TeamUserInfoCallback(
        private val callback: TeamEntryClickHandler,
    ) : (AsyncResult<TeamUserInfo?>) -> Unit {

        override fun invoke(result: AsyncResult<TeamUserInfo?>) {
            if (result is AsyncResult.Success) {
                TeamUserLocalStorage.updateTeamUserInfo(result.data)
            }
            // Runs for every result, not only Success, so the handler gets result.data whatever
            // the outcome.
            callback(result.data)
        }
    }
