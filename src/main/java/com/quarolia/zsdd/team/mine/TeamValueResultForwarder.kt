/*
 * Maps a request's outcome onto teamNameState. Success publishes the captured teamValue rather
 * than the result's payload, Failure forwards its error, and any other result leaves the state
 * unchanged.
 */
package com.quarolia.zsdd.team.mine

import com.mellalin.base.utils.AsyncResult

class TeamValueResultForwarder(
    private val viewModel: TeamManagerViewModel,
    private val teamValue: String
) :
    (AsyncResult<*>) -> Unit {
    override fun invoke(result: AsyncResult<*>) {
        if (result is AsyncResult.Success<*>) {
            viewModel.teamNameState.value = AsyncResult.Success(teamValue)
        } else if (result is AsyncResult.Failure<*>) {
            viewModel.teamNameState.value = AsyncResult.Failure(result.error)
        }
    }
}
