/*
 * Shared provider that returns PhoneLoginHelper's current params bean, read again on every call.
 */
package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

class ParamsBeanProvider : Function0<Any?> {

    companion object {
        val instance: ParamsBeanProvider = ParamsBeanProvider()
    }

    override fun invoke(): Any? = PhoneLoginHelper.params.bean
}
