/*
 * Maps a request's outcome onto removeMemberState. Success publishes the captured userId rather
 * than the result's payload, Failure forwards its error, and any other result leaves the state
 * unchanged.
 */
package com.quarolia.zsdd.team.mine

import com.mellalin.base.utils.AsyncResult

class UserIdResultForwarder(
    private val viewModel: TeamManagerViewModel,
    private val userId: Long
) :
    (AsyncResult<*>) -> Unit {
    override fun invoke(result: AsyncResult<*>) {
        if (result is AsyncResult.Success<*>) {
            viewModel.removeMemberState.value = AsyncResult.Success(userId)
        } else if (result is AsyncResult.Failure<*>) {
            viewModel.removeMemberState.value = AsyncResult.Failure(result.error)
        }
    }
}
