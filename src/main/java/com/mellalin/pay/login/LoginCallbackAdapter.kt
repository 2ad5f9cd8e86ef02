/*
 * Adapts LoginCallback so subclasses override only a few hooks; the final methods either do
 * nothing, such as page show, cancel and one-key or ali auth failures, or forward to onLoginOpen
 * or handleLogin.
 */
package com.mellalin.pay.login

import callback.LoginCallback

open class LoginCallbackAdapter() : LoginCallback {
    final override fun onPageShow() {

    }

    final override fun onOneKeyLoginFailed(code: String, reason: String, msg: String) {

    }

    final override fun onAliAuthFailed(aliCode: String, aliMsg: String) {

    }

    final override fun onLoginCancel() {

    }

    override fun onLoginFailed(type: String, code: String, reason: String, msg: String) {

    }

    override fun onLoginSuccess(type: String) {

    }

    final override fun onLoginStart(type: String) {
        onLoginOpen(type)
    }

    open fun onLoginOpen(type: String) {

    }

    override fun onPageClose() {

    }

    final override fun onWxLogin(type: String) {
        handleLogin(type, "wx")
    }

    final override fun onHuaweiLogin(type: String) {
        handleLogin(type, "huawei")
    }

    final override fun onAliLogin(type: String) {
        handleLogin(type, "ali")
    }

    final override fun onHonorLogin(type: String) {
        handleLogin(type, "honor")
    }

    /**
     * Receives wx, huawei, ali or honor as platform, with type passed on unchanged from the
     * callback.
     */
    open fun handleLogin(type: String, platform: String) {

    }

}
