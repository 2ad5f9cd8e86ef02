/*
 * Handles a one-key login result. A message code of 200 reports success to the registered callback
 * and closes the login page. Any other outcome reports a failure, starts PlNoteLoginActivity with
 * 4, then closes the login page.
 */
package app.login.support

import android.app.Activity
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.OneKeyLoginResultBean
import com.callaren.phonelogin.page.PlNoteLoginActivity
import phone.login.OneKeyLoginCache

class OneKeyLoginCallback(
    val activity: Activity,
) : Function1<OneKeyLoginResultBean?, Unit> {

    override fun invoke(bean: OneKeyLoginResultBean?) {
        AuthLog.log("成功 = $bean} ")
        if (bean?.message?.code == 200) {
            AuthLog.logTagged("PhoneLoginHelper", "onTokenSuccess onSuccess and refresh")
            PhoneLoginHelper.mPlCallback?.onLoginSuccess("one_key_login")
            OneKeyLoginCache.authHelper?.quitLoginPage()
        } else {
            // A non-null code other than 200 passes its code and message text through; a null
            // bean, message or code is reported as a network error with "-1" codes and "net_err".
            if (bean?.message?.code != null) {
                AuthLog.logTagged("PhoneLoginHelper", "onTokenSuccess onSuccess fail ${bean?.message}")
                PhoneLoginHelper.mPlCallback?.onLoginFailed(
                    "one_key_login",
                    bean?.message?.code.toString(),
                    bean?.message?.messageInfo.toString(),
                    "",
                )
            } else {
                AuthLog.logTagged("PhoneLoginHelper", "onTokenSuccess onSuccess fail NET_ERR_CODE")
                PhoneLoginHelper.mPlCallback?.onLoginFailed("one_key_login", "-1", "-1", "net_err")
            }
            OneKeyLoginCache.loginCallback
            // The note login screen is started before the one-key login page is closed.
            PlNoteLoginActivity.start(activity, 4)
            OneKeyLoginCache.authHelper?.quitLoginPage()
        }
    }
}
