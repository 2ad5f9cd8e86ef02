/*
 * Handles the result of a logout call. Local team user storage is logged out only on Success, but
 * userInfoState gets a Failure wrapping LogoutException for every result.
 */
package com.quarolia.zsdd.team.mine

import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.LogoutException

/**
 * 退出结果返回回调
 */
class LogoutResultHandler(private val viewModel: TeamManagerViewModel) :
    (AsyncResult<*>) -> Unit {
    override fun invoke(result: AsyncResult<*>) {
        if (result is AsyncResult.Success<*>) {
            TeamUserLocalStorage.logout()
        }
        viewModel.userInfoState.value = AsyncResult.Failure(LogoutException())
    }
}
