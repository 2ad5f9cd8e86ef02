/*
 * Requests a verification code for a phone number and reports the outcome through a toast on the
 * fragment and through the optional PhoneLoginHelper callback. Loading is shown first and hidden
 * at the end on every normal return. A missing Retrofit instance or any thrown exception counts as
 * no response.
 */
package app.login.support

import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.data.api
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag

/**
 * 请求验证码
 */
suspend fun requestVerifyCode(frag: PlVerifyInputFrag, phoneNumber: String) {
    frag.showLoading()
    val requestBean = OneKeyLoginRequestBean()
    requestBean.phoneNumber = phoneNumber

    AuthLog.log("PhoneLoginHelper", "get-verify:" + requestBean.phoneNumber)
    val checkResultBean: OneKeyLoginResultBean? = try {
        // pkg and tk come from PhoneLoginHelper.params, while "android" and 8 are fixed arguments
        // to getVerify.
        PhoneLoginHelper.mRetrofit?.create(api::class.java)
            ?.getVerify(PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk, "android", 8, requestBean)
    } catch (e: Exception) {
        null
    }
    // A logged -100 marks a missing response or message.
    AuthLog.log("PhoneLoginHelper", "getVerifyResultCode:" + (checkResultBean?.message?.code ?: -100))
    val checkMessageBean = checkResultBean?.message
    if (checkResultBean != null && checkMessageBean != null) {
        // Only code 200 starts the resend countdown; every other code passes the code and message
        // info to the callback.
        if (checkMessageBean.code == 200) {
            Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
            PhoneLoginHelper.mPlCallback?.onVerifyCodeSent()
            frag.startVerifyCountDown()
        } else {
            PhoneLoginHelper.mPlCallback?.onVerifyCodeFail(checkMessageBean.code.toString(),
                checkResultBean.message?.messageInfo ?: "", "")

            if (checkMessageBean.code == 401) {
                // For a 401 code, message info H4002 selects the separate time-space-short toast,
                // and any other 401 uses the generic failure toast.
                if ("H4002" == checkResultBean.message?.messageInfo) {
                    Toast.makeText(frag.requireContext(), R.string.str_pl_verify_time_space_short_text,
                        Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
                }
            } else {
                Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
            }
        }
    } else {
        // With no usable response the callback gets -1, -1 and net_err, which keeps network
        // failures apart from server codes.
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail("-1", "-1", "net_err")
    }
    frag.hideLoading()
}
