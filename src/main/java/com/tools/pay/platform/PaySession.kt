package com.tools.pay.platform

import com.tools.pay.AuthCodeListener
import com.tools.pay.PaySdk
import com.tools.pay.R

/** The WeChat request in flight: the one listener waiting for its auth code. */
internal object PaySession {
    var authCodeListener: AuthCodeListener? = null

    /** WeChat sign-in isn't rebuilt: without the WeChat app the request ends at once as not installed. */
    fun requestAuthCode(appId: String) {
        val listener = authCodeListener ?: return
        listener.onStart()
        authCodeListener = null
        val appName = PaySdk.getPayChannelAppName(PaySdk.PAY_CHANNEL_WX)
        listener.onError(PaySdk.PAY_RESULT_NOT_INSTALL, "", PaySdk.getContext().getString(R.string.pay_sdk_failed_not_install, appName))
    }
}
