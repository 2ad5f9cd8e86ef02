/*
 * Runs the team account and payment calls in viewModelScope and publishes their results as state.
 * Requests go through payApi, which is obtained lazily from a Hilt entry point. Result handlers,
 * written inline or as small classes in this package, update TeamUserLocalStorage before they set
 * the matching state flow. login, queryUserInfo and logout all write userInfoState, so whichever
 * finishes last decides its value, while joinTeam reports only to the caller's callback.
 */
package com.quarolia.zsdd.team.pay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quarolia.resources.App
import com.quarolia.zsdd.network.api.PayApi
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.network.request.LoginRequest
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AsyncResultStateFlow
import com.mellalin.base.utils.runAsync
import com.mellalin.base.utils.runRequest
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import network.NetworkComponent
import dagger.hilt.android.EntryPointAccessors

class TeamPayViewModel : ViewModel() {

    /**
     * Function object used as the initializer for payApi; it reads PayApi from NetworkComponent
     * through the application.
     */
    object PayApiProvider : () -> PayApi {
        override fun invoke(): PayApi {
            return EntryPointAccessors.fromApplication(App.application, NetworkComponent::class.java).payApi
        }
    }

    /**
     * Resolved on first access and then reused; the helper functions in this package reach the
     * server through this property.
     */
    val payApi by lazy(PayApiProvider)
    val userInfoState = AsyncResultStateFlow<TeamUserInfo>(null)
    val skusState = AsyncResultStateFlow<List<Sku>>(null)
    val pkgConfigState = AsyncResultStateFlow<PkgConfig>(null)

    /**
     * Gets a login code from PayHelper, sends it as the credentials, and on success stores the
     * returned data before publishing the result.
     */
    fun login() {
        viewModelScope.runRequest({
            val code = PayHelper.wxLoginSuspend()
            payApi.login(LoginRequest(credentials = code))
        }, {
            if (it is AsyncResult.Success) {
                TeamUserLocalStorage.login(it.data)
            }
            userInfoState.value = it
        }, false)
    }

    fun queryUserInfo() {
        viewModelScope.runRequest({
            payApi.getUserInfo()
        }, {
            if (it is AsyncResult.Success) {
                TeamUserLocalStorage.updateTeamUserInfo(it.data)
            }
            userInfoState.value = it
        }, false)
    }

    fun querySkus(channel: PayChannel) {
        // The package-qualified name is required, because a bare querySkus here resolves to this
        // member function, which would call itself.
        viewModelScope.runAsync({ com.quarolia.zsdd.team.pay.querySkus(channel) }, TeamPayResultCallback(this), true)
    }

    fun queryAutoRenewalChecked() {
        // Qualified for the same reason as querySkus: the member queryAutoRenewalChecked would
        // otherwise shadow the top-level function.
        viewModelScope.runAsync({ com.quarolia.zsdd.team.pay.queryAutoRenewalChecked() }, PkgConfigStateUpdater(this), true)
    }

    fun joinTeam(code: String, onResult: (AsyncResult<Unit?>) -> Unit) {
        // Only the response's result goes on to runAsync, and the outcome is then passed to
        // onResult.
        viewModelScope.runAsync({ joinTeamAndRefresh(this@TeamPayViewModel, code).result }, {
            deliverJoinTeamResult(it, onResult)
        }, false)
    }

    fun logout() {
        viewModelScope.runRequest({ logoutRequest(this@TeamPayViewModel) }, LogoutResultHandler(this), false)
    }
}
