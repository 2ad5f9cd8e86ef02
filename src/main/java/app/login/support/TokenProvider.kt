/*
 * Shared provider that returns the tk value from PhoneLoginHelper's params on each call.
 */
package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

class TokenProvider : Function0<Any?> {

    companion object {
        val instance: TokenProvider = TokenProvider()
    }

    override fun invoke(): Any? = PhoneLoginHelper.params.tk
}
