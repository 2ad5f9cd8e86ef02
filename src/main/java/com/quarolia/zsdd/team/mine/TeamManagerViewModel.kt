/*
 * Groups team-account network calls in one shared ViewModel. getTeamInfo runs in viewModelScope,
 * saves a successful user info to TeamUserLocalStorage and publishes every result to
 * userInfoState; the other methods are suspend calls that return or throw to their caller.
 * quitTeam refreshes the stored user info after a successful quit.
 */
package com.quarolia.zsdd.team.mine

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarolia.resources.App
import com.quarolia.resources.AppViewModelStore
import com.quarolia.zsdd.network.api.PayApi
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.network.BaseResponse
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AsyncResultStateFlow
import com.mellalin.base.utils.RequestException
import com.mellalin.base.utils.runRequest
import dagger.hilt.android.EntryPointAccessors
import network.NetworkComponent

class TeamManagerViewModel : ViewModel() {

    companion object {
        /**
         * Lazily fetches the ViewModel from AppViewModelStore's provider, so every access after
         * the first returns the same object.
         */
        val instance: Lazy<TeamManagerViewModel> = lazy {
            AppViewModelStore.viewModelProvider.get(TeamManagerViewModel::class.java)
        }
    }

    /**
     * Resolved through the Hilt entry point on first use, not at construction.
     */
    private val payApi: PayApi by lazy {
        EntryPointAccessors.fromApplication(App.application, NetworkComponent::class.java).payApi
    }

    val userInfoState = AsyncResultStateFlow<TeamUserInfo>(null)

    val teamNameState = AsyncResultStateFlow<String>(null)

    val userNameState = AsyncResultStateFlow<String>(null)

    val removeMemberState = AsyncResultStateFlow<Long>(null)

    fun getTeamInfo() {
        viewModelScope.runRequest({ payApi.getUserInfo() }, {
            if (it is AsyncResult.Success) {
                TeamUserLocalStorage.updateTeamUserInfo(it.data)
            }
            userInfoState.value = it
        }, false)
    }

    suspend fun logout() = payApi.logout()

    // Leaves the team, then refreshes the locally stored team user info
    suspend fun quitTeam(): BaseResponse<Unit> {
        val response = payApi.quitTeam()
        // A failed quit throws with message 88, and a successful quit whose user info refresh
        // fails throws with message 81. The caller gets a response back only when the quit
        // succeeded and the stored info was updated.
        if (response.isSuccess) {
            val infoResponse = payApi.getUserInfo()
            if (infoResponse.isSuccess) {
                val result = infoResponse.result
                TeamUserLocalStorage.updateTeamUserInfo(result)
            } else {
                throw RequestException("81")
            }
            return response
        } else {
            throw RequestException("88")
        }
    }

    /**
     * The body is a one-entry map keyed userId; the rename calls below use the same pattern with
     * name and teamNickname.
     */
    suspend fun removeMember(userId: Long) = payApi.removeTeamMember(
        mutableMapOf<String, Long>().apply {
            put("userId", userId)
        }
    )

    suspend fun updateTeamName(name: String): BaseResponse<Any> {
        return payApi.updateTeamName(
            mutableMapOf<String, String>().apply {
                put("name", name)
            }
        )
    }

    suspend fun updateUserName(name: String): BaseResponse<Any> {
        return payApi.updateUserName(
            mutableMapOf<String, String>().apply {
                put("teamNickname", name)
            }
        )
    }

}
