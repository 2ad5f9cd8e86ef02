package com.fondesa.recyclerviewdivider

import com.mobile.auth.gatewayauth.PreLoginResultListener
import phone.login.OneKeyLoginCache

/** Result of pre-fetching the number for the one-key page. */
class i_2 : PreLoginResultListener {
    override fun onTokenSuccess(vendor: String) {
        OneKeyLoginCache.preGetNumState = OneKeyLoginCache.STATE_GOT
    }

    override fun onTokenFailed(vendor: String, ret: String) {
        OneKeyLoginCache.preGetNumState = 0
    }
}
