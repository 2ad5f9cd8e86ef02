/*
 * Sends the encoded number to the login server's verify endpoint and reacts to the reply in one of
 * three ways. Code 200 shows a success toast, notifies the callback and opens the code page with
 * the plain number. Any other reply is reported as a failure with its code and text. No reply at
 * all, whether from a thrown exception or a missing Retrofit, is reported as a network error.
 */
package com.callaren.phonelogin.page.fragment

import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginRequestBean
import com.callaren.phonelogin.data.api

/**
 * Asks the login server to send a code to [phone] ([entry] is its encoded form) and, once sent,
 * moves to the code page.
 */
suspend fun submitPhoneRequest(frag: PlPhoneInputFrag, entry: String?, phone: String) {
    val requestBean = OneKeyLoginRequestBean()
    // The request carries entry, not phone; phone is only passed on to the code page.
    requestBean.phoneNumber = entry
    val result = try {
        PhoneLoginHelper.mRetrofit?.create(api::class.java)
            ?.getVerify(PhoneLoginHelper.params.pkg, PhoneLoginHelper.params.tk, "android", 8, requestBean)
    } catch (e: Exception) {
        null
    }
    val message = result?.message
    if (message?.code == 200) {
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_suc, Toast.LENGTH_SHORT).show()
        PhoneLoginHelper.mPlCallback?.onVerifyCodeSent()
        frag.findNavController().navigate(R.id.pl_action_to_verify, bundleOf(PlVerifyInputFrag.EXTRA_PHONE to phone))
    } else if (message != null) {
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail(message.code.toString(), message.messageInfo ?: "", "")
        // Code 401 with messageInfo H4002 picks the "too soon" text; every other server failure
        // shows the generic failure text.
        val text = if (message.code == 401 && "H4002" == message.messageInfo) {
            R.string.str_pl_verify_time_space_short_text
        } else {
            R.string.str_pl_verify_fail
        }
        Toast.makeText(frag.requireContext(), text, Toast.LENGTH_SHORT).show()
    } else {
        Toast.makeText(frag.requireContext(), R.string.str_pl_verify_fail, Toast.LENGTH_SHORT).show()
        // The -1 codes with net_err let the callback tell a missing reply apart from a server
        // refusal.
        PhoneLoginHelper.mPlCallback?.onVerifyCodeFail("-1", "-1", "net_err")
    }
}
