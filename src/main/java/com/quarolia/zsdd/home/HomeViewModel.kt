/*
 * Keeps a clock seeded from the server's time and lets the user join a team. getTrueTime puts the
 * server time into the time LiveData, or the device clock on error, and timeRefresh then ticks it
 * forward on each minute. joinTeam runs joinTeamRequest, which logs in with a code from
 * PayHelper.wxLoginSuspend when needed, refuses VIP users, joins the team and stores the refetched
 * user info in TeamUserLocalStorage.
 */
package com.quarolia.zsdd.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarolia.resources.App
import com.quarolia.resources.AppViewModelStore
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.network.api.NetworkApi
import com.quarolia.zsdd.network.api.PayApi
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.network.request.JoinTeamRequest
import com.quarolia.zsdd.network.request.LoginRequest
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.network.BaseResponse
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AsyncResultStateFlow
import com.mellalin.base.utils.HasTeamException
import com.mellalin.base.utils.RequestException
import com.mellalin.base.utils.runRequest
import com.mellalin.pay.PayHelper
import network.NetworkComponent
import dagger.hilt.android.EntryPointAccessors
import java.text.SimpleDateFormat
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class HomeViewModel : ViewModel() {

    companion object {
        /**
         * One shared instance, obtained lazily from AppViewModelStore's provider, so callers
         * outside a screen all reach the same view model.
         */
        val instance by lazy {
            AppViewModelStore.viewModelProvider
                .get(HomeViewModel::class.java)
        }
    }

    private var trueTimeJob: Job? = null
    val time = MutableLiveData<Long>(System.currentTimeMillis())

    private val networkApi: NetworkApi by lazy {
        EntryPointAccessors.fromApplication(
            App.application,
            NetworkComponent::class.java
        ).networkApi
    }

    private val payApi: PayApi by lazy {
        EntryPointAccessors.fromApplication(
            App.application,
            NetworkComponent::class.java
        ).payApi
    }

    private val spConfig: AppSpConfig? by lazy {
        AppSpConfig.getInstance(App.application)
    }

    val teamUserInfoState = AsyncResultStateFlow<TeamUserInfo?>(null)

    fun getTrueTime() {
        trueTimeJob = viewModelScope.launch {
            try {
                val result = networkApi.getTrueTime()
                // On an unsuccessful response, time keeps its old value and no refresh loop
                // starts.
                if (result.isSuccess) {
                    time.value = result.serverTime
                    timeRefresh()
                }
            } catch (e: Exception) {
                // Cancellation comes from a newer getTrueTime call replacing this job, so it must
                // not reset the time or start another loop.
                if (!(e is CancellationException)) {
                    time.value = System.currentTimeMillis()
                    timeRefresh()
                    e.printStackTrace()
                }
            }
        }.also {
            // This runs before the new job is assigned, so it cancels the previous loop; without
            // it, each call would leave another coroutine adding minutes to time.
            trueTimeJob?.cancel()
        }
    }

    // Waits until the next full minute, then advances the time by one minute every 60 seconds.
    private suspend fun timeRefresh() {
        // For a time of 10:15:45 this gives 15, so the first wait is 15 s and time becomes
        // 10:16:00; later rounds use 60. Time is advanced by the amount waited rather than reread
        // from the device clock.
        var delaySec = 60L - SimpleDateFormat("ss").format(time.value).toLong()
        while (true) {
            val showSimpleDateFormat = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss")
            val value = showSimpleDateFormat.format(time.value)

            val logSimpleDateFormat = SimpleDateFormat("ss")
            val currentSec = logSimpleDateFormat.format(time.value)

            delay(delaySec * 1000)

            time.value = time.value!! + delaySec * 1000
            val showSimpleDateFormatAfter = SimpleDateFormat("yyyy-MM-dd-HH-mm")
            val valueAfter = showSimpleDateFormatAfter.format(time.value)

            delaySec = 60
        }
    }

    suspend fun checkTeamInfo(): BaseResponse<TeamUserInfo> {
        return payApi.getUserInfo()
    }

    private suspend fun joinTeamRequest(
        teamId: String
    ): BaseResponse<Unit> {
        // Login happens only when the config exists and reports logged out; a null config skips
        // it.
        if (spConfig?.isLoggedIn == false) {
            val code = PayHelper.wxLoginSuspend()
            val loginResponse = payApi.login(
                LoginRequest(
                    credentials = code
                )
            )
            if (!loginResponse.isSuccess) {
                throw RequestException("80")
            }
            TeamUserLocalStorage.login(loginResponse.result)
        }

        // VIP users are refused before any join call is sent.
        if (TeamUserLocalStorage.isVip) {
            throw HasTeamException("0")
        }

        val joinTeamResponse = payApi.joinTeam(JoinTeamRequest(code = teamId))
        // On success the user info is refetched and stored; a failed refetch throws even though
        // the join itself succeeded.
        if (joinTeamResponse.isSuccess) {
            val userInfoResponse = payApi.getUserInfo()
            if (!userInfoResponse.isSuccess) {
                throw RequestException("81")
            }
            val info = userInfoResponse.result
            TeamUserLocalStorage.updateTeamUserInfo(info)
            return joinTeamResponse
        }

        // The server's error code becomes the exception message.
        throw RequestException(joinTeamResponse.code.toString())
    }

    fun joinTeam(teamId: String, callback: (AsyncResult<Unit?>) -> Unit) {
        viewModelScope.runRequest({ joinTeamRequest(teamId) }, callback, false)
    }

    private fun joinTeamCallback(
        result: AsyncResult<Unit>,
        callback: (AsyncResult<Unit>) -> Unit
    ) {
        callback.invoke(result)
    }
}
