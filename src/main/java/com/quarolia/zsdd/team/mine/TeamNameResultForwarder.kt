/*
 * Maps a request's outcome onto userNameState. Success publishes the captured teamName rather than
 * the result's payload, Failure forwards its error, and any other result leaves the state
 * unchanged.
 */
package com.quarolia.zsdd.team.mine

import com.mellalin.base.utils.AsyncResult

class TeamNameResultForwarder(
    private val viewModel: TeamManagerViewModel,
    private val teamName: String
) :
    (AsyncResult<*>) -> Unit {
    override fun invoke(result: AsyncResult<*>) {
        if (result is AsyncResult.Success<*>) {
            viewModel.userNameState.value = AsyncResult.Success(teamName)
        } else if (result is AsyncResult.Failure<*>) {
            viewModel.userNameState.value = AsyncResult.Failure(result.error)
        }
    }
}
