/*
 * Base for login helpers that wrap the phone-login library: initLogin configures it with an
 * Application and a LoginConfig, and login then opens its one-key page for an Activity. Login
 * status comes from the user JSON cached in the pay_conf shared preferences, and PaySdk decides
 * when no usable user is stored. The prefs object is created lazily and shared through PayPrefs.
 * logout calls the library's accelerateOneKeyLogin, then runs the PaySdk logout on the IO
 * dispatcher.
 */
package com.mellalin.pay.login

import android.app.Activity
import android.app.Application
import android.os.Build
import com.google.gson.Gson
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.data.KeyParams
import com.callaren.phonelogin.data.PhoneLoginParams
import com.callaren.phonelogin.data.ProtocolParams
import com.quarolia.resources.BuildConfig
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pay.prefs.PayPrefs

/**
 * 登陆版本的基类
 */
abstract class BaseLoginHelper protected constructor() {

    companion object {
        /**
         * 是否已经登陆
         */
        @JvmStatic
        fun isLoggedIn(): Boolean {
            // Any failure while reading or parsing, including a null PayPrefs.app, is caught and
            // yields a null user.
            val user =
                try {
                    val gson = Gson()
                    val context = PayPrefs.app!!.applicationContext
                    // 首次使用时创建并缓存配置
                    var prefs = PayPrefs.prefs
                    if (prefs == null) {
                        prefs = context.getSharedPreferences("pay_conf", 0)
                        PayPrefs.prefs = prefs
                    }
                    // A missing entry falls back to an empty string, which Gson parses to null
                    // instead of throwing.
                    gson.fromJson(prefs!!.getString("k_u_if", ""), User::class.java)
                } catch (e: Exception) {
                    null
                }
            // A stored user is logged in only with a non-empty paymentThirdPlatformUserId, so an
            // empty id gives false without asking PaySdk; PaySdk.isLogin() decides only when the
            // user or that id is null.
            return user?.paymentThirdPlatformUserId?.isNotEmpty()
                ?: PaySdk.isLogin()
        }
    }

    /**
     * 初始化登陆方法，设置内容的登陆参数
     */
    fun initLogin(app: Application, config: LoginConfig) {
        // 初始化参数
        PhoneLoginHelper.run {
            // isLoggedIn() is evaluated once at this call, so the library receives the login state
            // as it was at init time.
            init(
                app, PhoneLoginParams(
                    config.applicationId,
                    config.versionCode,
                    config.versionName,
                    config.channel,
                    config.tk,
                    "cn",
                    isLoggedIn()
                ),
                BuildConfig.DEBUG_LOG,
                KeyParams(config.loginSecret, false),
                ProtocolParams(config.agreementUrl, config.privacyUrl)
            )
            // 快捷登陆顶部logo
            setOneKeyUiLayout(-1)
            // 短信登陆logo
            setSmsUiStyle(-1, -1, -1)
            // 设置短信，免密登陆button
            setBottomBtnShow(
                Pair(
                    "huawei".equals(Build.MANUFACTURER, ignoreCase = true),
                    "huawei".equals(Build.MANUFACTURER, ignoreCase = true)
                ),
                Pair(false, false), Pair(false, false),
                Pair(false, false)
            )
            setShowPrivateDialogForHuawei(true)
        }
    }

    /**
     * 请求登录方法，dialog
     */
    open fun login(activity: Activity, loginCallback: LoginCallbackAdapter) {
        // The callback is registered before the one-key page starts, so it is in place for that
        // page's events.
        PhoneLoginHelper.run {
            setLoginCallBack(loginCallback)
            startOneKeyLogin(activity)
        }
    }

    /**
     * 退出
     */
    suspend fun logout(): Boolean {
        // This call runs on the caller's dispatcher; only PaySdk.logout() moves to IO, and its
        // result is returned.
        PhoneLoginHelper.accelerateOneKeyLogin()
        return withContext(Dispatchers.IO) {
            PaySdk.logout()
        }
    }
}
