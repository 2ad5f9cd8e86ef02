/*
 * Handles a failure passed in as a Throwable, with kind choosing the path: kind 0 logs a
 * product-fetch error and retries fetchProductInner on the main dispatcher, and any other kind
 * reports a network error, logs it, opens the note-login screen and closes the one-key login page.
 * Casting fails if the argument is not a Throwable or target has the wrong type.
 */
package app.subscribe.ui

import android.app.Activity
import com.base.subscribe.module.product.MultProductViewModel
import com.base.subscribe.utils.mainScope
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.page.PlNoteLoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.login.support.AuthLog
import phone.login.OneKeyLoginCache

class ErrorHandler(private val kind: Int, private val target: Any) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                LogUtil.log(
                    "MultProductViewModel",
                    "fetchProduct 异常 = ${(it as Throwable).message ?: ""}"
                )
                val model = target as MultProductViewModel
                mainScope.launch(UiExceptionHandler(null) + Dispatchers.Main) {
                    model.fetchProductInner()
                }
            }

            else -> {
                val ti = it as Throwable
                PhoneLoginHelper.mPlCallback?.report(
                    "one_key_login", "-1", "-1", "net_err"
                )
                AuthLog.log("失败 = ${ti.message} ")
                PlNoteLoginActivity.start(target as Activity, 4)
                OneKeyLoginCache.authHelper?.quitLoginPage()
            }
        }
    }
}
