/*
 * Adds Huawei and Honor login to a pay screen. onThirdPartyLogin saves the caller's success
 * callback and opens the matching login activity through one shared result launcher. On an OK
 * result, the launcher reloads user info before deciding whether to run the saved callback.
 */
package com.mellalin.pay.base.ui

import android.content.Intent
import android.widget.Toast
import com.callaren.phonelogin.PhoneLoginHelper
import com.mellalin.base.utils.ApiResult
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R
import contract.StartActivityForResultContract

abstract class BasePayWithLoginActivity : BasePayActivity() {
    private var onLoginSuccess: (() -> Unit)? = null

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity is started. The Huawei and Honor activities share this
     * launcher.
     */
    private val hwLoginLauncher = registerForActivityResult(StartActivityForResultContract()) { result ->
        if (result.resultCode == RESULT_OK) {
            Toast.makeText(this@BasePayWithLoginActivity, R.string.l_su, Toast.LENGTH_SHORT).show()
            // A successful load runs the callback only when PayHelper.hasSubscription is false,
            // while a failed load always runs it.
            getSubManagerViewModel().loadUserInfo(payChannel) { userInfoResult ->
                if (userInfoResult is ApiResult.Success) {
                    onUserInfoLoaded(userInfoResult.data())
                    if (!PayHelper.hasSubscription) {
                        onLoginSuccess?.invoke()
                    }
                } else {
                    onLoginSuccess?.invoke()
                }
                // Cleared so the saved callback runs at most once per successful login. A non-OK
                // result leaves it stored until the next login replaces it.
                onLoginSuccess = null
            }
        }
    }

    final override fun onThirdPartyLogin(type: String, platform: String, onSuccess: () -> Unit) {
        onLoginSuccess = onSuccess
        // 关闭已显示的一键登录弹窗
        PhoneLoginHelper.closeLoginPage()
        if (platform == "huawei") {
            PayHelper.analyticsListener?.invoke("click_hw_login_entry", "ck_hw", "ck_hw", 0)
            hwLoginLauncher.launch(Intent(this, HuaweiLoginActivity::class.java))
        }
        if (platform == "honor") {
            PayHelper.analyticsListener?.invoke("click_honor_login_entry", "ck_honor", "ck_honor", 0)
            hwLoginLauncher.launch(Intent(this, HonorLoginActivity::class.java))
        }
    }
}
