/*
 * Sets up and drives a one-key phone-number login built on PhoneNumberAuthHelper, plus a Retrofit
 * client for the app's login server. One process-wide object holds all state. init must run first,
 * because it fills the lateinit fields and creates the auth helper in OneKeyLoginCache. The setter
 * methods only store styles and flags in fields; startOneKeyLogin reads them when it builds a
 * fresh OneKeyLoginViewConfig, and initOneKeyLogin then registers the layout, UI config and token
 * listener before requesting a login token. closeLoginPage leaves the SDK page and tells every
 * registered page listener.
 */
package com.callaren.phonelogin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.Typeface
import android.os.Build
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.WindowManager

import androidx.annotation.StyleRes

import com.google.gson.Gson
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.data.KeyParams
import com.callaren.phonelogin.data.OneKeyLoginUIParam
import com.callaren.phonelogin.data.PhoneLoginParams
import com.callaren.phonelogin.data.ProtocolParams
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.internal.e_2

import l4.LoadDialogCallback
import callback.LoginCallback

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

import phone.auth.PhoneTokenListener
import app.login.token.PhoneLoginTokenListener
import phone.login.OneKeyLoginCache
import app.login.support.ActivityTracker
import app.login.support.AuthLog
import app.login.support.DeviceHeaderInterceptor
import app.login.support.LoggingInterceptor
import app.login.support.LoginViewDelegate
import app.login.support.OneKeyLoginViewConfig
import app.login.support.SharedItems
import com.callaren.phonelogin.data.PlPageListener
import app.scoping.LoginClickHandler

/**
 * A Kotlin object, so every field below is a single shared instance for the whole process and
 * outlives any one activity.
 */
object PhoneLoginHelper : Bean {

    const val TAG = "PhoneLoginHelper"
    /**
     * Fixes the getter's JVM name to the module-mangled form that internal members get, so code
     * built against that name keeps linking.
     */
    @get:JvmName("getApplication\$phoneloginlib_release")
    internal lateinit var application: Application
    /**
     * The lateinit fields are set only by init. Reading one earlier throws
     * UninitializedPropertyAccessException, and initOneKeyLogin reads application and
     * mProtocolParams.
     */
    internal lateinit var params: PhoneLoginParams
    internal lateinit var mKeyParams: KeyParams
    internal lateinit var mProtocolParams: ProtocolParams
    /**
     * Stays null until the first init builds it.
     */
    internal var mRetrofit: Retrofit? = null

    // 不保存回调，始终返回 null
    internal var mLoadDialogCallback: LoadDialogCallback?
        get() {
            return null
        }
        set(value) {
        }
    private lateinit var myOkhttpBuilder: OkHttpClient.Builder
    internal var isLogPrint = false

    //手机号登录风格
    internal var mPhoneStyleRes = R.style.phonePageStyle
    internal var mConfirmDialogStyleRes = R.style.PnDialogStyle
    internal var mVerifyStyleRes = R.style.VerifyPageStyle

    //一键登录风格
    internal var mLoginPageRes = R.style.LoginPageStyle
    internal var mLoginWarnDialogRes = R.style.LoginWarnDialogStyle

    //一键登录监听
    @get:JvmName("getMPlCallback\$phoneloginlib_release")
    internal var mPlCallback: LoginCallback? = null

    /**
     * 一键登录页授权状态
     */
    var oneKeyPrivacyState = false

    /**
     * 短信登录授权状态
     */
    var smsPrivacyState = false
        /**
         * Outside code can read this flag but cannot change it; only code in the same module can
         * assign it.
         */
        internal set

    //华为
    internal var mHuaweiBtnPair = Pair(false, false)
    internal var mAliBtnPair = Pair(false, false)
    internal var mWeiXinBtnPair = Pair(false, false)
    internal var mHonorBtnPair = Pair(false, false)


    /**
     * Copied into the view config's isDialogShown each time startOneKeyLogin runs.
     */
    internal var mShowPrivateDialogForHuawei = false
    internal var mNoSmsLogin = false


    /**
     * A weak reference, so holding the top activity here does not keep it from being garbage
     * collected. getTopActivity returns null once it is cleared.
     */
    internal var topActivity: WeakReference<Activity>? = null


    fun init(
        app: Application,
        params: PhoneLoginParams,
        isLogPrint: Boolean,
        keyParams: KeyParams,
        protocolParams: ProtocolParams
    ) {
        this.application = app
        this.params = params
        this.isLogPrint = isLogPrint
        mKeyParams = keyParams
        mProtocolParams = protocolParams
        // OkHttp runs application interceptors in the order they are added, so LoggingInterceptor
        // sees each request after DeviceHeaderInterceptor has already changed it. Each of the
        // three timeouts is 30 seconds.
        myOkhttpBuilder = OkHttpClient.Builder().apply {
            connectTimeout(30, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
            writeTimeout(30, TimeUnit.SECONDS)
            addInterceptor(DeviceHeaderInterceptor())
            AuthLog.log(TAG, "addNetworkInterceptor")
            addInterceptor(LoggingInterceptor(AuthLog))
        }
        // Built only on the first init; later calls keep the first client, and the builder rebuilt
        // above goes unused. The login server is the app's server_url setting.
        if(mRetrofit==null){
            mRetrofit = Retrofit.Builder()
                .baseUrl(app.getString(R.string.server_url))
                .client(myOkhttpBuilder.build()) // 传入自定义的OkHttpClient实例
                .addConverterFactory(GsonConverterFactory.create(Gson().newBuilder().create()))
                .build()
        }
        // A new token listener and auth helper are installed on every init. The environment check
        // runs against the listener passed to getInstance, so the listener must be set before the
        // check.
        OneKeyLoginCache.tokenListener = PhoneTokenListener()
        OneKeyLoginCache.authHelper =
            PhoneNumberAuthHelper.getInstance(application, OneKeyLoginCache.tokenListener)
        OneKeyLoginCache.authHelper?.reporter?.setLoggerEnable(this.isLogPrint)
        OneKeyLoginCache.authHelper?.setAuthSDKInfo(keyParams.key)
        OneKeyLoginCache.authHelper?.checkEnvAvailable(2)
        // Copies the caller's logged-in flag into the shared cache.
        OneKeyLoginCache.isLogined = params.isLogined

        // Each call registers one more ActivityTracker, so calling init twice registers two
        // trackers.
        app.registerActivityLifecycleCallbacks(ActivityTracker())
    }


    fun accelerateOneKeyLogin() {
        OneKeyLoginCache.accelerateOneKeyLogin(true)
    }

    /**
     * 底部选项设置
     */
    fun setBottomBtnShow(
        huaweiBtnShowPair: Pair<Boolean, Boolean>,
        aliBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        weixinBtnShowPair: Pair<Boolean, Boolean> = Pair(false, false),
        honorBtnPair: Pair<Boolean, Boolean> = Pair(false, false)
    ) {
        this.mHuaweiBtnPair = huaweiBtnShowPair
        this.mAliBtnPair = aliBtnShowPair
        this.mWeiXinBtnPair = weixinBtnShowPair
        this.mHonorBtnPair = honorBtnPair
    }

    fun setLoginCallBack(callback: LoginCallback) {
        this.mPlCallback = callback
    }

    fun getPlCallback(): LoginCallback? {
        return mPlCallback
    }

    /**
     * 设置一键登录手机号登录页面风格样式
     *
     * @param loginStyleRes   一键登录页面风格样式(包含手机号登录页面按钮样式，验证码登录页面按钮样式)
     * @param dialogStyleRes  授权提示弹窗样式
     */
    @JvmOverloads
    fun setLoginPageStyle(loginStyleRes: Int = R.style.LoginPageStyle,
                          dialogStyleRes: Int = R.style.LoginWarnDialogStyle) {
        this.mLoginPageRes = loginStyleRes
        this.mLoginWarnDialogRes = dialogStyleRes
    }

    /**
     * 设置地址
     *
     */
    fun setProtocolParams(protocolParams: ProtocolParams){
        this.mProtocolParams = protocolParams
    }

    fun setOwnLoadingDialog(callback: LoadDialogCallback) {
        // 不做处理
    }

    /**
     * 设置短信登录手机号登录页面风格样式(包含手机号登录页面按钮样式，验证码登录页面按钮样式)
     * @param phoneStyleRes 手机号登录页面风格样式
     * @param confirmDialogStyleRes 确认更换号码弹窗样式
     * @param verifyStyleRes 验证码登录页面风格样式
     */
    @JvmOverloads
    fun setSmsUiStyle(phoneStyleRes: Int = R.style.phonePageStyle,
        confirmDialogStyleRes: Int = R.style.PnDialogStyle,
        verifyStyleRes: Int = R.style.VerifyPageStyle) {
        this.mPhoneStyleRes = phoneStyleRes
        this.mConfirmDialogStyleRes = confirmDialogStyleRes
        this.mVerifyStyleRes = verifyStyleRes
    }

    /**
     * Leaves the SDK login page through the most recent config. If startOneKeyLogin has not run
     * yet, that call is skipped.
     */
    fun closeLoginPage() {
        OneKeyLoginCache.loginCallback?.authHelper?.quitLoginPage()
        // The loop walks a copy of the items, so a listener may change SharedItems.items inside
        // onListener. Any item that is not a PlPageListener makes the cast throw
        // ClassCastException.
        for (listener in SharedItems.items.toList()) {
            (listener as PlPageListener).onListener()
        }
    }

    /**
     * 启动一键登录验证页
     */
    fun startOneKeyLogin(mActivity: Activity) {
        // Builds a new config on every launch and replaces the previous one, which closeLoginPage
        // then uses. The !! throws NullPointerException if init has not set the auth helper.
        OneKeyLoginCache.loginCallback = OneKeyLoginViewConfig(mActivity, OneKeyLoginCache.authHelper!!)

        // The stored flags must be copied before initOneKeyLogin runs, because the config is read
        // while the page is built.
        OneKeyLoginCache.loginCallback?.isSmsLoginEnabled = mHuaweiBtnPair.first
        OneKeyLoginCache.loginCallback?.isAgreementChecked = mAliBtnPair.first
        OneKeyLoginCache.loginCallback?.isLoadingShown = mWeiXinBtnPair.first
        OneKeyLoginCache.loginCallback?.isAutoLoginEnabled = mHonorBtnPair.first
        OneKeyLoginCache.loginCallback?.isDialogShown = mShowPrivateDialogForHuawei

        // Inside run, this is the new config, so the click handler and the extension below both
        // work on the same instance.
        OneKeyLoginCache.loginCallback!!.run {
            initOneKeyLogin(LoginClickHandler(this))
        }
    }

    /**
     * A private extension on the config: its receiver supplies activity, style and authHelper, and
     * it ends by starting the token request.
     */
    private fun OneKeyLoginViewConfig.initOneKeyLogin(loginClickHandler: LoginClickHandler) {


        //activity赋值
        val activity: Activity = activity
        //页面样式
        val style = style

        val listener = loginClickHandler
        val authHelper = authHelper

        // Clears any xml or view configs left by an earlier launch, so the page shows only the
        // layout added below.
        authHelper.run {
            setUIClickListener(listener)
            removeAuthRegisterXmlConfig()
            removeAuthRegisterViewConfig()
            removePrivacyAuthRegisterViewConfig()
            removePrivacyRegisterXmlConfig()

            val sdkInt = Build.VERSION.SDK_INT
            // Only API 26 exactly gets SCREEN_ORIENTATION_BEHIND. API 25 and API 27 both get
            // SENSOR_PORTRAIT.
            val screenOrientation: Int = if (sdkInt == Build.VERSION_CODES.O) {
                ActivityInfo.SCREEN_ORIENTATION_BEHIND
            } else {
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
            }

            e_2.c(activity)
            val density = application.resources.displayMetrics.density

            val displayMetrics = DisplayMetrics()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                activity.display
            } else {
                val wm = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
                wm?.defaultDisplay
            }?.getMetrics(displayMetrics)

            val displayDensity = application.resources.displayMetrics.density

            val rotation = activity.windowManager.defaultDisplay.rotation
            if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_BEHIND) {
                activity.requestedOrientation
            }

            // Registers the custom page layout. LoginViewDelegate receives this config so it can
            // reach its activity, style and helper.
            addAuthRegisterXmlConfig(
                AuthRegisterXmlConfig.Builder()
                    .setLayout(R.layout.pl_layouyt_onekey_login_new, LoginViewDelegate(this@initOneKeyLogin))
                    .build()
            )

            // Every Color.parseColor call needs a valid color string from style; a malformed value
            // throws IllegalArgumentException and the page is never configured. Each agreement
            // label is the style's protocol name placed between the left and right symbol strings,
            // linked to the URL in mProtocolParams.
            val uiConfig = AuthUIConfig.Builder()
                .setPrivacyOffsetY(110)
                .setAppPrivacyOne(
                    "${e_2.x(R.string.str_pl_left_protocol_symbol)}${style.userProtocolName}${e_2.x(R.string.str_pl_right_protocol_symbol)}",
                    mProtocolParams.userProtocolUrl
                )

                .setAppPrivacyTwo(
                    "${e_2.x(R.string.str_pl_left_protocol_symbol)}${style.privacyProtocolName}${e_2.x(R.string.str_pl_right_protocol_symbol)}",
                    mProtocolParams.privacyProtocolUrl
                )

                .setAppPrivacyColor(Color.parseColor(style.protocolContentColor), Color.parseColor(style.protocolColor))
                .setLogBtnToastHidden(true)
                .setPrivacyMargin(16) //隐私条款左右边距

                .setUncheckedImgPath(style.unselectedIconPath)
                .setCheckedImgPath(style.selectedIconPath)
                .setBottomNavColor(Color.WHITE)
                .setStatusBarColor(Color.TRANSPARENT)
                .setWebViewStatusBarColor(Color.TRANSPARENT)
                .setNavHidden(true)//隐藏导航栏
                .setSwitchAccHidden(true)//关闭切换其他登录方式
                .setPrivacyState(false)
                .setLogoHidden(true)
                .setNumFieldOffsetY(18)//号码栏Y偏移
                .setNumberSizeDp(30)//手机号字体大小（单位dp）
                .setNumberColor(Color.parseColor(style.phoneNumberColor))//手机号字体颜色
                .setNumberTypeface(Typeface.DEFAULT_BOLD)
                .setSloganOffsetY(62)
                .setSloganTextSizeDp(12) //标语字体大小（单位dp）
                .setSloganTextColor(Color.parseColor(style.phoneAuthColor))
                //切换到其他登录方式按钮
                .setSwitchAccHidden(true)

                //登录按钮
                .setLogBtnOffsetY(160)
                .setLogBtnHeight(52) //单位dp
                .setLogBtnMarginLeftAndRight(16) //按钮左右边距
                .setLogBtnTextSizeDp(16)
                .setLogBtnText(style.loginBtnText)
                .setLogBtnTextColor(Color.parseColor(style.loginBtnTextColor))
                .setLogBtnBackgroundPath(style.loginBtnColorBackgroundFilePath)

                //状态栏
                .setLightColor(true)
                .setPageBackgroundPath("dialog_one_key_page_background")


                //弹窗模式
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")
                .setVendorPrivacyPrefix(e_2.x(R.string.str_pl_left_protocol_symbol))
                .setVendorPrivacySuffix(e_2.x(R.string.str_pl_right_protocol_symbol))
                .setDialogHeight(458)
                .setDialogBottom(true) //居下

                .setScreenOrientation(screenOrientation)
                .setPrivacyAlertIsNeedShow(true) //弹窗隐私条款
                .setPrivacyAlertIsNeedAutoLogin(true)
                .setPrivacyAlertMaskIsNeedShow(true) //dialog 的 window 背景
                .setPrivacyAlertAlignment(Gravity.CENTER) //居中
                .setPrivacyAlertBackgroundColor(Color.WHITE)
                .setPrivacyAlertWidth(290)
                .setPrivacyAlertHeight(192)
                .setPrivacyAlertCornerRadiusArray(intArrayOf(8, 8, 8, 8))
                .setPrivacyAlertMaskAlpha(0.65f)
                .setPrivacyAlertTitleTextSize(16)
                .setPrivacyAlertTitleTypeface(Typeface.DEFAULT_BOLD)
                .setPrivacyAlertCloseBtnShow(false)
                .setPrivacyAlertTitleContent(style.secondDialogTitleText)
                .setPrivacyAlertTitleColor(Color.parseColor(style.secondDialogTitleColor))
                .setPrivacyAlertTitleOffsetY(26)
                .setPrivacyAlertContentTextSize(14)
                .setPrivacyAlertContentColor(Color.parseColor(style.protocolColor))
                .setPrivacyAlertContentBaseColor(Color.parseColor(style.secondDialogContentColor))
                .setPrivacyAlertContentHorizontalMargin(20) //隐私左右边距
                .setPrivacyAlertContentAlignment(Gravity.CENTER)
                .setPrivacyAlertContentVerticalMargin(14)
                .setPrivacyAlertCloseBtnShow(true)
                .setPrivacyAlertCloseImagPath("ic_pl_one_key_login_close")
                .setPrivacyAlertBtnTextColor(Color.parseColor(style.secondDialogBtnDoneTextColor))
                .setPrivacyAlertBtnBackgroundImgPath(style.secondDialogBtnDoneBackgroundFilePath)
                .setPrivacyAlertBtnTextSize(16)
                .setPrivacyAlertBtnWidth(112)
                .setPrivacyAlertBtnHeigth(46)
                .setPrivacyAlertBtnHorizontalMargin(e_2.a(20f))
                .setPrivacyAlertBtnGrivaty(intArrayOf(15, 14))
                .setPrivacyAlertBtnContent(style.secondDialogBtnDoneText)
                .setPrivacyAlertEntryAnimation("in_activity")
                .setPrivacyAlertExitAnimation("out_activity")
                .create()

            // This must be applied before getLoginToken below, so the page the SDK opens uses this
            // config.
            setAuthUIConfig(uiConfig)
        }

        // The listener is attached before the token request, so the callbacks for both success and
        // failure reach it.
        val tokenListener = PhoneLoginTokenListener(activity)
        OneKeyLoginCache.authHelper?.setAuthListener(tokenListener)
        //获取登录token，成功与失败均可在tokenListener中回调
        OneKeyLoginCache.isInitialized = false
        AuthLog.log(TAG, "mPhoneNumberAuthHelper getLoginToken")
        // Passes 5000 ms as the timeout for this token request.
        OneKeyLoginCache.authHelper?.getLoginToken(activity, 5000)
    }

    fun setOneKeyUiLayout(@StyleRes oneKeyStyleId: Int) {
        // Replaces any earlier UI parameter with one built from the given style id.
        OneKeyLoginCache.uiParam = OneKeyLoginUIParam(oneKeyStyleId)
    }

    fun getShowNoSmsLogin(): Boolean {
        return mNoSmsLogin
    }

    fun setShowNoSmsLogin(show: Boolean) {
        mNoSmsLogin = show
    }

    fun setShowPrivateDialogForHuawei(show: Boolean) {
        mShowPrivateDialogForHuawei = show
    }


    /**
     * Returns null when no reference was ever stored or when its activity has been collected.
     */
    fun getTopActivity():Activity?{
        val weakActivity = topActivity
        weakActivity?.let {
            if (it.get() != null){
                return it.get()
            }
        }

        return null
    }

}
