/*
 * Sends the sign-in result's server auth code to LoginService.login with 9 and the given listener,
 * suspending until that call returns.
 */
package com.tools.pay.platform

import com.hihonor.cloudservice.support.account.result.SignInAccountInfo
import common.LoginListener
import common.LoginService

internal class LoginTokenExchange(
    private val info: SignInAccountInfo,
    private val listener: LoginListener
) {
    suspend fun exchange() {
        val authorizationCode = info.serverAuthCode
        LoginService.login(9, authorizationCode, listener)
    }
}
