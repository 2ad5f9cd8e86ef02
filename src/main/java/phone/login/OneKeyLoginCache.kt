/*
 * Keeps process-wide one-key login state in a singleton: the auth helper, the login and pre-fetch
 * flags, the last token JSON, the token listener and the UI settings. The init block builds the UI
 * texts and drawables from PhoneLoginHelper.application's resources, so the object must first be
 * touched only once that application is available. accelerateOneKeyLogin reads isLogined,
 * preGetNumState and tokenJson to decide whether to start AccelerateLoginTask on an IO coroutine.
 */
package phone.login

import android.content.pm.ActivityInfo
import android.text.TextUtils

import phone.auth.PhoneTokenListener

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.OneKeyLoginUIParam
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.model.TokenRet

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

import app.login.support.AccelerateLoginTask
import app.login.support.AuthLog
import app.login.support.OneKeyLoginViewConfig
import app.login.support.OneKeyUiConfig

/**
 * 缓存一键登录的配置信息
 */
object OneKeyLoginCache {
    // 是否已经初始化
    var isInitialized: Boolean = false
    var  authHelper: PhoneNumberAuthHelper? = null

    // 是否已登录
    var isLogined: Boolean = true
    // 预取号标志
    val STATE_GETTING = 1
    val STATE_GOT = 2
    /**
     * 0 means no pre-fetch has started; the accelerate path moves it to STATE_GETTING, and nothing
     * here sets it back or to STATE_GOT.
     */
    var preGetNumState: Int = 0
    var tokenJson: String = ""

    var authToken: String? = null

    var loginCallback: OneKeyLoginViewConfig? = null

    // 获取token回调
     var tokenListener: PhoneTokenListener? = null
    // 授权界面设置
     var uiParam: OneKeyLoginUIParam =
        OneKeyLoginUIParam(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
    val uiConfig: OneKeyUiConfig

    init {
        uiConfig = OneKeyUiConfig(
            e_2.x(R.string.str_pl_str_protocol),
            e_2.x(R.string.str_pl_privacy_policy),
            e_2.x(R.string.str_pl_phone_one_key_login),
            e_2.x(R.string.str_pl_code_login_title),
            PhoneLoginHelper.application.resources.getDrawable(R.drawable.ic_pl_sms_login),
            e_2.x(R.string.str_pl_verify_dialog_title),
            e_2.x(R.string.str_pl_one_key_login_agree),
            PhoneLoginHelper.application.resources
                .getDrawable(R.drawable.pl_shape_second_dialog_cancel_bg),
            e_2.x(R.string.str_pl_one_key_login_cancel)
        )
        // Starting as logged in makes any accelerateOneKeyLogin call with isLast false return at
        // once.
        isLogined = true
        preGetNumState = 0
        tokenJson = ""
    }

    // 满足条件时启动一键登录加速任务
    fun accelerateOneKeyLogin(isLast: Boolean) {
        try {
            // isLast overrides only the logged-in guard: with isLogined true, isLast false returns
            // here, while isLast true goes on to the pre-fetch and token checks.
            if (isLogined && !isLast) {
                AuthLog.d("PhoneLoginHelper", "accelerateOneKeyLogin isLogined")
                return
            }
            if (preGetNumState == STATE_GETTING || preGetNumState == STATE_GOT) {
                AuthLog.d("PhoneLoginHelper", "accelerateOneKeyLogin mHasPreGotNum = " + preGetNumState)
                return
            }
            if (TextUtils.isEmpty(tokenJson)) {
                AuthLog.d("PhoneLoginHelper", "accelerateOneKeyLogin mTokenJson = null")
                return
            }
            val tokenRet = TokenRet.fromJson(tokenJson)
            // Acceleration starts only when the cached token's code is exactly 600024; any other
            // code returns without changing the state.
            if (!"600024".equals(tokenRet.getCode())) {
                return
            }
            // The state is set before the launch, so a second call returns at the pre-fetch guard
            // even while the task is still running.
            preGetNumState = STATE_GETTING
            (MainScope()).launch(Dispatchers.IO) {
                AccelerateLoginTask.accelerateLogin()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
