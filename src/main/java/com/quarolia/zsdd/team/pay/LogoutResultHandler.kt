/*
 * Handles a logout result by clearing local login data only on success, but always ending with a
 * LogoutException failure in userInfoState.
 */
package com.quarolia.zsdd.team.pay

import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.LogoutException

internal class LogoutResultHandler(private val viewModel: TeamPayViewModel) :
    (AsyncResult<Unit?>) -> Unit {
    override fun invoke(it: AsyncResult<Unit?>) {
        if (it is AsyncResult.Success) {
            TeamUserLocalStorage.logout()
        }
        // This runs after both success and failure, so observers of userInfoState get a
        // LogoutException either way.
        viewModel.userInfoState.value =
            AsyncResult.Failure(LogoutException())
    }
}
