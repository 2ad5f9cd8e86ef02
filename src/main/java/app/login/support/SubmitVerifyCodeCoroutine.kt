/*
 * Submits the phone number and the entered code to oneKeyLogin and reports success or failure
 * through the PhoneLoginHelper callback with the sms_login tag. Unlike the request path, this path
 * shows no toast. Loading is hidden on each of its three exit paths.
 */
package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import phone.login.OneKeyLoginCache

/**
 * 提交验证码
 */
suspend fun submitVerifyCode(
    frag: PlVerifyInputFrag,
    phoneNumber: String,
    verifyCode: String
) {
    frag.showLoading()
    val requestBean = OneKeyLoginRequestBean()
    requestBean.phoneNumber = phoneNumber
    requestBean.verifyCode = verifyCode

    AuthLog.log("PhoneLoginHelper", "submitVerify:" + requestBean.phoneNumber)

    val checkResultBean: OneKeyLoginResultBean? = try {
        PhoneLoginHelper.mRetrofit?.create(api::class.java)
            ?.oneKeyLogin(PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk, "android", 8, requestBean)
    } catch (e: Exception) {
        null
    }
    AuthLog.log("PhoneLoginHelper", "checkVerifyCode:" + (checkResultBean?.message?.code ?: -100))
    val checkMessageBean = checkResultBean?.message
    // Only the message is checked here, so a null result or a null message falls through to the
    // net_err failure below.
    if (checkMessageBean != null) {
        if (checkMessageBean.code == 200) {
            // 回调到应用逻辑层：
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("sms_login")
            // On success the login page is closed and the activity finished; errors there are
            // ignored because the success callback has already run.
            try {
                OneKeyLoginCache.authHelper?.quitLoginPage()
                frag.requireActivity().finish()
            } catch (e: Exception) {
            }
            frag.hideLoading()
            return
        } else {
            // Calling toString on a null messageInfo sends the text "null", not an empty string.
            PhoneLoginHelper.mPlCallback?.onLoginFailed("sms_login", checkMessageBean.code.toString(),
                checkResultBean?.message?.messageInfo.toString(), "")
            frag.hideLoading()
            return
        }
    }
    PhoneLoginHelper.mPlCallback?.onLoginFailed("sms_login", "-1", "-1", "net_err")
    frag.hideLoading()
}
