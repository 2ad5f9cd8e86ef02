package callback

/**
 * Events of the phone login pages (one-key page, SMS pages, third-party buttons); the pay module's
 * LoginCallbackAdapter implements it.
 */
interface LoginCallback {
    fun onPageShow()

    fun onOneKeyLoginFailed(code: String, reason: String, msg: String)

    fun onAliAuthFailed(aliCode: String, aliMsg: String)

    fun onLoginCancel()

    fun onLoginFailed(type: String, code: String, reason: String, msg: String)

    fun onLoginSuccess(type: String)

    fun onLoginStart(type: String)

    fun onPageClose()

    fun onWxLogin(type: String)

    fun onHuaweiLogin(type: String)

    fun onAliLogin(type: String)

    fun onHonorLogin(type: String)

    fun onVerifyCodeSent() {}

    fun onVerifyCodeFail(code: String, reason: String, msg: String) {}
}
