/*
 * A process-wide facade for payment, login, subscription, refund, VIP and user-state features.
 * init must run first: it keeps the application context and config, builds platform objects named
 * in manifest meta-data into PlatformRegistry keyed by payChannel, and starts AppScope only when
 * PlatformInstallChecker passes. pay and login look up a platform by channel, and every pay
 * failure ends in onPayFailed, which hides the loading UI and then calls the caller's callback or
 * shows a dialog. Network queries wrap OkHttp enqueue calls in suspendCancellableCoroutine, and a
 * per-endpoint callback class resumes each one. User-state reads prefer AppScope.userFlow and fall
 * back to AppConfig when no user is cached.
 */
package com.tools.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.FunctionalPlan
import com.tools.pay.entity.FunctionalPlanGroup
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.SubscribeStatus
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.net.Request
import com.tools.pay.platform.IPlatform
import com.tools.pay.platform.LoginRequest
import com.tools.pay.platform.PaySession
import com.tools.pay.platform.PayRequest
import com.tools.pay.ui.SubInfoActivity
import com.tools.pay.ui.SubRecordActivity
import com.tools.pay.utils.Logger
import com.tools.pay.utils.PayUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

@SuppressLint("StaticFieldLeak")
object PaySdk {
    /**
     * lateinit, so getContext, login and pay failures, getPayChannelAppName and
     * openAlipaySettingPage all throw UninitializedPropertyAccessException until init or
     * initContext has set it; only an application context is stored here.
     */
    private lateinit var context: Context
    /**
     * One dialog is shared across pay calls; showLoading creates it lazily and hideLoading
     * dismisses it and clears it.
     */
    private var loadingDialog: LoadingDialog? = null
    /**
     * Stays null until init runs.
     */
    private var _payConfig: PayConfig? = null

    /** 微信支付 **/
    const val PAY_CHANNEL_WX = 0

    /** 支付宝支付 **/
    const val PAY_CHANNEL_ALI = 1

    /** 华为支付 **/
    const val PAY_CHANNEL_HUAWEI = 5

    const val PAY_CHANNEL_EASY_PAY = 10

    const val PAY_CHANNEL_DOU_GONG_PAY = 12

    /** 荣耀支付 **/
    const val PAY_CHANNEL_HONOR = 7

    const val PAY_CHANNEL_MOBILE = 14

    /** 小米支付 **/
    const val PAY_CHANNEL_XIAOMI = 8

    /** 无效支付渠道 **/
    const val PAY_CHANNEL_NONE = -1

    /** 登录请求的requestCode **/
    const val REQUEST_CODE_LOGIN = 61002

    /** 购买请求的requestCode **/
    const val REQUEST_CODE_PURCHASE = 61001

    /** 签约类型（仅签约） **/
    const val SIGN_TYPE_SIGN_ONLY = 0

    /** 签约类型（支付） **/
    const val SIGN_TYPE_PAY = 1

    /** 退款选项（退订并退款） **/
    const val REFUND_OPTION_UNSUBSCRIBE_REFUND_BOTH = 3

    //----------------------------支付结果-----------------------------------
    /** 支付成功 **/
    const val PAY_RESULT_SUCCESS = 0
    /** 支付参数错误 **/
    const val PAY_RESULT_PARAM_ERROR = -99
    /** 支付过程中用户取消 **/
    const val PAY_RESULT_USER_CANCEL = -2
    /** 下单失败 **/
    const val PAY_RESULT_ORDER_ERROR = -3
    /** 其他错误 **/
    const val PAY_RESULT_OTHER_ERROR = -1
    /** 没安装相应的应用 **/
    const val PAY_RESULT_NOT_INSTALL = -10

    /** 没有签约 **/
    const val PAY_RESULT_NOT_SIGN = -4

    //-------------------------------------Sku--------------------------------------
    /** 一次性商品 **/
    const val SKU_TYPE_DISPOSABLE = 1

    /** 订阅商品 **/
    const val SKU_TYPE_SUBSCRIBE = 2

    /** 消耗品 **/
    const val SKU_TYPE_CONSUME = 3

    //------------------------------------退款选项-----------------------------------------
    const val REFUND_OPTION_UNSUBSCRIBE_ONLY = 1
    /**
     * These values, together with REFUND_OPTION_UNSUBSCRIBE_REFUND_BOTH (3) above, are what refund
     * sends as refundOptions.
     */
    const val REFUND_OPTION_REFUND_ONLY = 2

    /**
     * Before init, each read returns a new default PayConfig, so nothing set on it is kept.
     */
    val payConfig: PayConfig
        get() = _payConfig ?: PayConfig()

    /**
     * This is the same flow instance as AppScope.userFlow, so writes made through either one, such
     * as PayResultCallback's VIP update, are seen by both.
     */
    val userFlow: MutableStateFlow<User?> = AppScope.userFlow

    //---------------------------------支付--------------------------------------------

    fun pay(
        activity: Activity?,
        sku: Sku,
        customData: Map<String, Any>? = null,
        userName: String? = null,
        paySuccess: ((sku: Sku) -> Unit)? = null,
        payFail: ((sku: Sku, code: Int, msg: String) -> Unit)? = null
    ) {
        Logger.d("pay $sku")
        // The registry is filled only by init; a channel with no platform fails at once with
        // PAY_RESULT_OTHER_ERROR, and no loading is shown.
        val platform = PlatformRegistry.platforms[sku.payChannel]
        if (platform == null) {
            Logger.d("not support pay channel ${sku.payChannel}")
            val msg = context.getString(R.string.pay_sdk_not_support)
            onPayFailed(activity, sku, PAY_RESULT_OTHER_ERROR, msg, payFail)
            return
        }
        // Loading goes up before the handoff; PayResultCallback hides it on success and
        // onPayFailed hides it on failure, and with a null activity both calls do nothing.
        showLoading(activity)
        platform.pay(PayRequest(activity, sku, customData, userName), PayResultCallback(activity, paySuccess, sku, payFail))
    }

    //------------------------------------活动---------------------------------------

    /**
     * 获取Sku列表
     */
    suspend fun querySkus(page: String? = null, getDefaultPage: Boolean? = null, autoQueryThirdSku: Boolean = false): List<Sku> {
        return AppScope.querySkus(page, getDefaultPage, autoQueryThirdSku)
    }

    //---------------------------------功能付费方案--------------------------------------------
    @Deprecated("use queryFunctionalPlanGroup instead")
    suspend fun queryFunctionalPlan(): FunctionalPlan? {
        val url = Request.host + "/api/v1/functional/find/code"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            // enqueue runs the call on OkHttp's threads, and the coroutine stays suspended until
            // FunctionalPlanCallback resumes the continuation.
            Request.client.newCall(request).enqueue(FunctionalPlanCallback(continuation))
        }
    }

    suspend fun queryFunctionalPlanGroup(): FunctionalPlanGroup? {
        // Follows the same suspend-and-enqueue pattern as queryFunctionalPlan, but against the
        // grouped endpoint, with FunctionalPlanGroupCallback resuming.
        val url = Request.host + "/api/v1/functional/find/group/code"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client.newCall(request).enqueue(FunctionalPlanGroupCallback(continuation))
        }
    }

    //---------------------------------用户--------------------------------------------
    /**
     * 查询支付订单状态
     */
    suspend fun queryPayOrderStatus(payOrderId: String?) = Request.queryPayOrderStatus(payOrderId)

    suspend fun queryUser() = AppScope.queryUser()

    //--------------------------------订阅----------------------------------------
    /**
     * 查询订阅状态
     */
    suspend fun querySubscribeStatus(): List<SubscribeStatus>? {
        // The body is a JSON array holding one object with this app's package name and the device
        // token, such as [{"pkg":"<package>","token":"<token>"}], posted as UTF-8 JSON.
        val list = listOf(mapOf("pkg" to getContext().packageName, "token" to AppScope.getDeviceToken()))
        val url = Request.host + "/api/v1/user/sign/info"
        val json = GSON.toJson(list)
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url)
                .post(json.toRequestBody("application/json; charset=utf-8".toMediaType()))
                .build()
            Request.client.newCall(request).enqueue(SubscribeStatusCallback(continuation))
        }
    }

    /**
     * 查询订阅记录
     */
    suspend fun querySubscribeRecord(): List<SubscribeRecord>? {
        // Plain GET; SubscribeRecordCallback resumes the coroutine with the parsed list or null.
        val url = Request.host + "/api/v1/user/subscribe/record"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            Request.client.newCall(request).enqueue(SubscribeRecordCallback(continuation))
        }
    }

    /**
     * 查询订阅信息
     */
    suspend fun querySubscribeInfo(payChannel: Int? = null) = Request.querySubscribeInfo(payChannel)

    /**
     * 网络查询是否订阅
     */
    suspend fun isOnSubscribe(): Boolean {
        val subscribeStatus = querySubscribeStatus()
        // A null or empty status list counts as not subscribed; otherwise one signed entry is
        // enough, so statuses with isSign false and true give true.
        return if (subscribeStatus.isNullOrEmpty()) {
            false
        } else {
            subscribeStatus.any { it.isSign }
        }
    }

    fun openSubscribeRecordPage(context: Context) {
        SubRecordActivity.launcher.start(context)
    }

    fun openSubscribeInfoPage(context: Context, payChannels: IntArray = intArrayOf(PAY_CHANNEL_ALI)) {
        val intent = Intent(context, SubInfoActivity::class.java)
        // SubInfoActivity receives the channel array under the "channels" extra; by default it
        // holds only PAY_CHANNEL_ALI.
        intent.putExtra("channels", payChannels)
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context
        // such as the application context.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * 创建支付订单
     */
    suspend fun createSkuPayOrder(
        skuId: String?,
        customData: Map<String, Any>? = null,
        userName: String? = null,
    ): CommonPayReq {
        return Request.createSkuPayOrder(skuId, customData, userName)
    }

    //---------------------------------VIP-------------------------------------------

    suspend fun addVipDay(name: String?, pwd: String?): Boolean {
        return Request.addVipDay(name, pwd)
    }

    suspend fun clearVip(): Boolean {
        val url = Request.host + "/api/v1/vip/stop/time"
        // An empty map is still posted, as a JSON body built by jsonRequestBody.
        val params = emptyMap<String, Any>()
        val response: BaseResponse<Any>? = suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).post(jsonRequestBody(params)).build()
            Request.client.newCall(request).enqueue(ClearVipCallback(continuation))
        }
        // Returns true only when the response, its message and isSuccess() are all present and
        // true; a null response or a null message gives false.
        return response?.message?.isSuccess() == true
    }



    //---------------------------------登录-------------------------------------------
    fun loginAlipay(activity: Activity, listener: LoginListener?) {
        // The Alipay login request carries the Activity, while the WeChat one below carries only
        // the app id in data.
        login(LoginRequest(activity), PAY_CHANNEL_ALI, listener)
    }

    /**
     * 微信登录，申请的逻辑请参考[getWeChatAuthCode]
     */
    fun loginWeChat(wxAppId: String, listener: LoginListener?) {
        login(LoginRequest(data = wxAppId), PAY_CHANNEL_WX, listener)
    }

    fun login(request: LoginRequest, payChannel: Int, listener: LoginListener?) {
        // Uses the same registry lookup as pay; a missing platform reports PAY_RESULT_PARAM_ERROR
        // with an empty second argument and a localized message, and shows no loading.
        val platform = PlatformRegistry.platforms[payChannel]
        if (platform == null) {
            Logger.d("not support login, payChannel=$payChannel")
            listener?.onError(PaySdk.PAY_RESULT_PARAM_ERROR, "", context.getString(R.string.pay_sdk_not_support_login))
            return
        }
        platform.login(request, listener)
    }

    /**
     * 退订
     */
    suspend fun cancelSubscribe(payChannel: Int = PAY_CHANNEL_ALI): BaseResponse<Boolean> {
        // The channel goes in the query string, and the body is an empty JSON map.
        val url = Request.host + "/api/v1/sku/payment/unsubscribe?payChannel=" + payChannel
        val params = emptyMap<String, Any>()
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).post(jsonRequestBody(params)).build()
            Request.client.newCall(request).enqueue(CancelSubscribeCallback(continuation))
        }
    }

    /**
     * 按签约协议ID退订
     *
     * @param subId 签约协议ID（agreementId）
     */
    suspend fun cancelSubscribeBySubId(subId: Long): BaseResponse<Boolean> {
        val url = Request.host + "/api/v1/sku/payment/unsubscribe/agreement"
        // The agreement id is sent in the JSON body, not in the URL.
        val params = mapOf("agreementId" to subId)
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).post(jsonRequestBody(params)).build()
            Request.client.newCall(request).enqueue(CancelAgreementCallback(continuation))
        }
    }

    //---------------------------------退款逻辑-------------------------------------------
    suspend fun refund(
        payOrderId: String?,
        channel: Int,
        refundOptions: Int = REFUND_OPTION_UNSUBSCRIBE_REFUND_BOTH
    ): BaseResponse<Any> {
        val url = Request.host + "/api/v1/refund/refundAndFeedback"
        // The reason is fixed text, and the other feedback fields are sent as empty strings; only
        // payOrderId, channel and refundOptions come from the caller.
        val params = mapOf(
            "payOrderId" to payOrderId,
            "channel" to channel,
            "reason" to "用户主动退款",
            "refundOptions" to refundOptions,
            "thirdAppId" to "",
            "complainEventId" to "",
            "feedbackCode" to "",
            "feedbackContent" to "",
            "source" to ""
        )
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).post(jsonRequestBody(params)).build()
            Request.client.newCall(request).enqueue(RefundCallback(continuation))
        }
    }


    //---------------------------------支付宝授权-------------------------------------------
    /**
     * 发起支付宝授权
     */
    fun getAlipayAuthCode(activity: Activity, listener: AuthCodeListener?) {
        val request = LoginRequest(activity)
        // Goes straight to AlipayLoginHelper and does not go through PlatformRegistry.
        AlipayLoginHelper.getAuthCode(request, listener)
    }

    //---------------------------------微信授权-------------------------------------------

    /**
     * 发起微信授权
     *
     * @param wxAppId 微信开放平台AppId
     */
    fun getWeChatAuthCode(wxAppId: String, listener: AuthCodeListener?) {
        // The listener is stored before the request starts, so it is in place when the result
        // arrives; each call overwrites the last stored listener.
        PaySession.authCodeListener = listener
        PaySession.requestAuthCode(wxAppId)
    }

    //---------------------------------用户信息-------------------------------------------

    /**
     * 设置业务用户ID
     */
    fun setBusinessUserId(id: String?) {
        // The id is written to both UserSession and AppConfig so the two stay in step.
        UserSession.businessUserId = id
        AppConfig.businessUserId = id
    }

    /**
     * 登录状态
     */
    fun isLogin(): Boolean {
        val user = userFlow.value
        // A cached user takes precedence and counts as logged in only with a non-blank
        // paymentThirdPlatformUserId; AppConfig.loggedIn is read only when no user is cached.
        return if (user != null) {
            !user.paymentThirdPlatformUserId.isNullOrBlank()
        } else {
            AppConfig.loggedIn
        }
    }

    /**
     * VIP用户
     */
    fun isVip() = userFlow.value?.isVip ?: AppConfig.vip

    /**
     * 登录成功
     */
    fun onLoginSuccess() {
        // Only clears the login-prompt flag and leaves userFlow unchanged.
        AppConfig.showLoginPrompt = false
    }

    fun getUserId(): String? {
        // Prefers the cached user's id, then AppConfig.userId, and may return null.
        return userFlow.value?.id ?: AppConfig.userId
    }

    /**
     * 获取用户ID
     */
    fun getPaymentUserId(): String {
        // Falls back to the device token, so the result is never null.
        return getUserId() ?: getDeviceToken()
    }

    fun getDeviceToken(): String {
        return AppScope.getDeviceToken()
    }

    suspend fun logout(): Boolean {
        return AppScope.logout()
    }

    suspend fun unregister(): Boolean {
        return AppScope.unregister()
    }

    /**
     * 缓存附带属性
     */
    fun setCustomData(productId: String?, customData: Map<String, Any>?) {
        AppConfig.saveCustomData(productId, customData)
    }

    fun getCustomData(productId: String?): Map<String, Any>? {
        // The key is "k_custom_" plus productId, so a null productId reads "k_custom_null".
        val dataStr = AppConfig.preferences().getString("k_custom_$productId", "")
        return GSON.fromJson(dataStr, object : TypeToken<Map<String, Any>>() {}.type)
    }

    //---------------------------------查询-------------------------------------------

    /**
     * 请求配置
     */
    suspend fun queryPkgConfig(): PkgConfig? {
        val url = Request.host + "/api/v1/sku/config"
        return suspendCancellableCoroutine { continuation ->
            val request = okhttp3.Request.Builder().url(url).get().build()
            // PkgConfigCallback parses the response and resumes the coroutine, with null possible.
            Request.client.newCall(request).enqueue(PkgConfigCallback(continuation))
        }
    }

    /**
     * 付费流程使用的Context
     */
    fun getContext() = context

    //---------------------------------初始化-------------------------------------------
    fun init(context: Context, payConfig: PayConfig, initListener: InitListener? = null) {
        // The application context is kept, not the caller's context, so the singleton holds no
        // Activity.
        this.context = context.applicationContext
        Logger.enable = payConfig.logEnable
        this._payConfig = payConfig

        // 注册平台：meta-data 中值为 PAY_PLATFORM 的键是平台 object 的类名
        try {
            val applicationInfo = context.packageManager.getApplicationInfo(
                context.packageName, PackageManager.GET_META_DATA
            )
            val metaData = applicationInfo.metaData
            if (metaData != null) {
                for (key in metaData.keySet()) {
                    // Only meta-data entries whose value is the string "PAY_PLATFORM" are used,
                    // and their keys are treated as class names; INSTANCE is the static field
                    // Kotlin gives an object declaration, so the class must be a Kotlin object
                    // implementing IPlatform.
                    if ("PAY_PLATFORM" == metaData.get(key)) {
                        // Each key gets its own runCatching, so a missing class or wrong type just
                        // prints a stack trace and the loop goes on.
                        runCatching {
                            val field = Class.forName(key).getField("INSTANCE")
                            val platform = field.get(null) as? IPlatform
                            if (platform != null) {
                                platform.init(context)
                                // The platform is keyed by its own payChannel, so a later platform
                                // with the same channel replaces an earlier one; platform.init
                                // gets the caller's context, not the application context.
                                PlatformRegistry.platforms.put(platform.payChannel, platform)
                            }
                        }.exceptionOrNull()?.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            // If application info can't be read, no platform is registered, but init still goes on
            // to AppScope and push setup.
            e.printStackTrace()
        }
        Logger.d("register platforms ${PlatformRegistry.platforms}")

        // When the check fails, AppScope.init is skipped and initListener is never passed on from
        // here.
        if (PlatformInstallChecker.check(context)) {
            AppScope.init(initListener)
        }

        // Push is set up only when the config carries a pushConfig.
        payConfig.pushConfig?.let {
            PayPush.init(context, it.appKey, it.messageSecret, it.pushMessageHandler)
        }

    }

    fun clearAll() {
        // commit writes synchronously; this also wipes the custom-data entries that getCustomData
        // reads from the same preferences.
        AppConfig.preferences().edit().clear().commit()
    }

    fun openAlipaySettingPage() {
        // runCatching swallows any failure to start the intent, such as no app handling the URI;
        // NEW_TASK is needed because the stored context is the application context.
        runCatching {
            val uri = Uri.parse("alipays://platformapi/startapp?appId=20000024")
            context.startActivity(Intent(Intent.ACTION_VIEW, uri).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }
    }

    const val PAGE_USER_AGREEMENT = "user_agreement"
    const val PAGE_PRIVACY = "privacy"

    fun openSubscribeInfoPage(activity: Activity) {
        // Device-supported channels come first in the fixed order shown, then Ali and WX are
        // always added; a device supporting only the first check gives [5, 1, 0].
        val payChannels = mutableListOf<Int>()
        if (PayUtils.isSupportHuaweiPay()) {
            payChannels.add(PAY_CHANNEL_HUAWEI)
        }
        if (PayUtils.isSupportHonorPay()) {
            payChannels.add(PAY_CHANNEL_HONOR)
        }
        if (PayUtils.isSupportXiaomiPay()) {
            payChannels.add(PAY_CHANNEL_XIAOMI)
        }
        payChannels.add(PAY_CHANNEL_ALI)
        payChannels.add(PAY_CHANNEL_WX)
        openSubscribeInfoPage(activity, payChannels.toIntArray())
    }

    // ---------------- internals ----------------

    internal fun showLoading(activity: Activity?) {
        // A null activity shows nothing, so callers without an Activity get no loading UI.
        if (activity == null) return

        // A uiBridge showLoading, when set, replaces the built-in dialog entirely.
        val showLoadingFun = _payConfig?.uiBridge?.showLoading
        if (showLoadingFun != null) {
            _payConfig?.uiBridge?.showLoading?.invoke(activity)
            return
        }

        // The dialog is reused until hidden, so it stays tied to the Activity passed when it was
        // created, even if a later call passes another one.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(activity)
        }
        loadingDialog?.show()
    }

    internal fun hideLoading(activity: Activity?) {
        if (activity == null) return

        // Mirrors showLoading: a bridge hideLoading fully replaces dismissing the built-in dialog.
        val hideLoadingFun = _payConfig?.uiBridge?.hideLoading
        if (hideLoadingFun != null) {
            _payConfig?.uiBridge?.hideLoading?.invoke(activity)
            return
        }

        loadingDialog?.dismiss()
        // Clearing the field makes the next showLoading build a new dialog for the current
        // Activity.
        loadingDialog = null
    }


    /**
     * Generic so it can serve any item type; PayResultCallback and pay pass the Sku with the
     * caller's payFail.
     */
    fun <T> onPayFailed(
        activity: Activity?,
        item: T,
        code: Int, message: String,
        callback: ((T, Int, String) -> Unit)? = null
    ) {
        Logger.d("pay onPayFailed $code $message")
        hideLoading(activity)
        // With a callback, showing the failure is up to the caller; without one, a dialog with a
        // single OK button appears only when an activity is given, and otherwise the failure is
        // only logged.
        if (callback != null) {
            callback(item, code, message)
        } else {
            activity?.let {
                AlertDialogBuilder(it)
                    .setMessage(message)
                    .setNegativeButton(it.getString(R.string.ok), null)
                    .show()
            }
        }
    }

    fun initContext(context: Context) {
        // Sets only the context; no platforms are registered and AppScope is not started.
        this@PaySdk.context = context.applicationContext
    }

    fun getPayChannelAppName(payChannel: Int): String {
        // Channels with no entry here, such as PAY_CHANNEL_MOBILE (14), get an empty string.
        return when (payChannel) {
            PAY_CHANNEL_HUAWEI -> getContext().getString(R.string.pay_sdk_huawei_pay)
            PAY_CHANNEL_HONOR -> getContext().getString(R.string.pay_sdk_honor_pay)
            PAY_CHANNEL_XIAOMI -> getContext().getString(R.string.pay_sdk_xiaomi_pay)
            PAY_CHANNEL_DOU_GONG_PAY -> getContext().getString(R.string.pay_sdk_dou_gong_pay)
            PAY_CHANNEL_EASY_PAY -> getContext().getString(R.string.pay_sdk_easy_pay)
            PAY_CHANNEL_ALI -> getContext().getString(R.string.pay_sdk_alipay_app)
            PAY_CHANNEL_WX -> getContext().getString(R.string.pay_sdk_wx_app)
            else -> ""
        }
    }

    fun isAppInstalled(payChannel: Int): Boolean {
        // Only four channels map to a package; any other channel, such as PAY_CHANNEL_XIAOMI,
        // returns false without checking anything.
        val pkg = when (payChannel) {
            PAY_CHANNEL_HUAWEI -> "com.huawei.hwid"
            PAY_CHANNEL_HONOR -> "com.hihonor.id"
            PAY_CHANNEL_ALI -> "com.eg.android.AlipayGphone"
            PAY_CHANNEL_WX -> "com.tencent.mm"
            else -> ""
        }
        if (pkg.isEmpty()) return false

        return AppInstallChecker.isInstalled(getContext(), pkg)
    }

}
