package com.tools.pay.platform

import billing.WeChatSignInStandIn
import com.tools.pay.AuthCodeListener

/** The WeChat request in flight: the one listener waiting for its auth code. */
internal object PaySession {
    var authCodeListener: AuthCodeListener? = null

    /** The auth request goes to WeChat's app, here its stand-in, which answers with the auth code. */
    fun requestAuthCode(appId: String) {
        val listener = authCodeListener ?: return
        listener.onStart()
        authCodeListener = null
        WeChatSignInStandIn.sendAuth(appId, listener)
    }
}
