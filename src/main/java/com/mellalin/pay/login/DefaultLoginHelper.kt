/*
 * Provides one shared helper whose login delegates straight to the base class behaviour.
 */
package com.mellalin.pay.login

import android.app.Activity

object DefaultLoginHelper : BaseLoginHelper() {

    override fun login(activity: Activity, loginCallback: LoginCallbackAdapter) {
        super.login(activity, loginCallback)
    }
}
