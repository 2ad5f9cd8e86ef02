/*
 * Wraps the payment SDK for the app and turns its data into text for display. init stores the
 * config and host callbacks, starts the SDK with push settings, and launches a coroutine that
 * writes each non-null user the SDK emits into the "pay_conf" preferences as JSON. Query methods
 * forward to the SDK and filter SKUs by pay channel and team type, while hasVipAccess reads the
 * cached user first and only then asks the SDK. Extension functions on Sku, SubscribeInfo, User
 * and PayChannel turn cent prices and customBusinessType codes into strings through formatPrice
 * and string resources. init must run before anything that calls prefs().
 */
package com.mellalin.pay

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.quarolia.resources.BuildConfig
import com.tools.pay.AuthCodeListener
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.Sku
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.entity.User
import com.tools.pay.net.BaseResponse
import com.tools.pay.utils.PayUtils
import com.umeng.message.PushAgent
import com.mellalin.base.utils.AuthException
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.pay.login.BaseLoginHelper
import com.mellalin.pay.push.DialogDismissAction
import com.mellalin.pay.push.MessageListActivity
import com.mellalin.pay.push.MessageUnReadManager
import com.mellalin.pay.push.NotificationPermissionActivity
import com.mellalin.pay.ui.SubManagerActivity
import com.mellalin.pay.ui.SubMultiProductsActivity
import ui.dialog.MessageDialog
import phone.auth.simpleClassName
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pair.PairUserListener
import pay.prefs.PayPrefs
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

object PayHelper {

    @JvmStatic
    val instance: PayHelper get() = this

    /**
     * Stays null until init runs; wxLoginSuspend and wxLogin read the WeChat app id from it.
     */
    var payConfig: PayConfig? = null

    // 打点的回调
    var reportCallback: ((eventId: String, mobEvent: String, umEvent: String, take: Int) -> Unit)? = null

    // 需要查看用户协议的回调
    var agreementClick: (() -> Unit)? = null

    // 需要查看隐私政策的回调
    var privacyClick: (() -> Unit)? = null

    // 在会员中心点击了意见反馈
    var feedbackClick: (() -> Unit)? = null

    // 打开主页
    var openMainCallback: (() -> Unit)? = null

    /**
     * Unlike the other callbacks, init accepts null here, so this one can stay null after setup.
     */
    var autoRenewalCallback: (() -> Unit)? = null

    // 联系客服
    var vipServiceClick: (() -> Unit)? = null

    // 用户配对监听
    var mPairUserListener: PairUserListener? = null

    // 取得支付配置的 SharedPreferences，首次使用时创建
    private fun prefs(): SharedPreferences {
        // This is evaluated before the cache check, so every call throws NullPointerException if
        // init has not yet set PayPrefs.app, even when preferences are already cached.
        val applicationContext = PayPrefs.app!!.applicationContext
        val cached = PayPrefs.prefs
        if (cached != null) {
            return cached
        }
        // The instance is stored in PayPrefs.prefs, so only the first call creates it and later
        // calls return the cached one.
        val created = applicationContext.getSharedPreferences("pay_conf", Context.MODE_PRIVATE)
        PayPrefs.prefs = created
        return created!!
    }

    // 清除本地缓存的用户信息
    fun clearUserCache() {
        // Gson writes a null value as the text "null". hasVipAccess parses that back to a null
        // User and so falls through to PaySdk.isVip().
        prefs().edit().putString("k_u_if", Gson().toJson(null as Any?)).apply()
    }

    suspend fun queryPkgConfig() : PkgConfig? {
        return PaySdk.queryPkgConfig()
    }

    /**
     * Call this once from Application setup. PayPrefs.app is set first because the collector
     * launched at the end writes through prefs(), which needs it.
     */
    fun init(app: Application,
             payConfig: PayConfig,
             reportCallback: (eventId: String, mobEvent: String, umEvent: String, take: Int) -> Unit,
             agreementClick: () -> Unit,
             privacyClick: () -> Unit,
             feedbackClick: () -> Unit,
             openMainCallback: () -> Unit,
             autoRenewalCallback: (() -> Unit)?,
             vipServiceClick: () -> Unit,
             pairUserListener: PairUserListener?) {

        PayPrefs.app = app
        // The push settings take the key and secret from payConfig, plus the shared unread-message
        // handler.
        PaySdk.init(app, com.tools.pay.PayConfig(pushConfig = com.tools.pay.PayConfig.PushConfig(payConfig.umengAppKey, payConfig.umengPushSecret,
            MessageUnReadManager.pushMessageHandler)))
        this.payConfig = payConfig
        this.reportCallback = reportCallback
        this.agreementClick = agreementClick
        this.privacyClick = privacyClick
        this.feedbackClick = feedbackClick
        this.openMainCallback = openMainCallback
        this.autoRenewalCallback = autoRenewalCallback
        this.vipServiceClick = vipServiceClick
        this.mPairUserListener = pairUserListener

        // 缓存最新的用户信息
        GlobalScope.launch {
            // The collection runs in GlobalScope for the life of the process. Null emissions are
            // skipped, so the cache keeps the last known user until clearUserCache overwrites it.
            PaySdk.userFlow.collect {
                if (it != null) {
                    prefs().edit().putString("k_u_if", Gson().toJson(it)).apply()
                }
            }
        }
    }

    suspend fun queryUser(): User? {
        // The SDK's answer comes first. PayPrefs.getUser() is consulted only when the SDK returns
        // null.
        val user = PaySdk.queryUser()
        if (user != null) {
            return user
        }

        if (PayPrefs.getUser() != null ) {
            return PayPrefs.getUser()
        }

        return null
    }

    suspend fun isOnSubscribe(): Boolean {
        return PaySdk.isOnSubscribe()
    }

    /**
     * 获取计划组code
     */
    suspend fun queryFunctionalPlan(): String? {
        if (BuildConfig.DEBUG_LOG) {
            // 调试开关，此处不做处理
        }
        // Returns null when the group, its map or the PLAN_GROUP_CODE entry is missing.
        val functionalPlanGroup = PaySdk.queryFunctionalPlanGroup()
        return functionalPlanGroup?.planTypeToCodeMap?.get(PLAN_GROUP_CODE)
    }

    suspend fun queryTeamSkus(channel: PayChannel): List<Sku>? {
        // Calls the SDK's no-argument querySkus. Null from the SDK is passed on as null, but a
        // list with no matches comes back empty.
        val skus = PaySdk.querySkus() ?: return null

        val teamSkuList = mutableListOf<Sku>()
        for (item in skus) {
            // 0: 微信, 1: 支付宝
            val flag = if (channel == PayChannel.ALL) {
                // ALL accepts channel codes 0 and 1 only, so SKUs with any other payChannel code
                // never appear in the team list.
                item.payChannel == 0 || item.payChannel == 1
            } else if (channel == PayChannel.WX) {
                item.payChannel == 0
            } else {
                // Any channel other than ALL and WX, HUAWEI included, lands here and matches code
                // 1.
                item.payChannel == 1
            }

            // Both tests must pass: the channel must match and customBusinessType must fall in
            // 120..123.
            if (flag && item.isTeamSku()) {
                teamSkuList.add(item)
            }
        }

        return teamSkuList
    }

    /**
     * 查询订阅信息
     * 先查微信渠道的订阅，
     * 如果返回为空继续查询 用户的 支付宝 的订阅
     */
    suspend fun querySubscribeInfo(): SubscribeInfo? {

        val info = PaySdk.querySubscribeInfo(0)
        // A channel-0 result counts only if it carries an amount or a payChannel. Otherwise the
        // channel-1 result is returned as is, which may be null.
        if (info != null && (info.amount != null || info.payChannel != null)) {
            return info
        }

        return PaySdk.querySubscribeInfo(1)
    }

    /**
     * 取消订阅
     */
    suspend fun cancelVipSubscribe(subId: Long): BaseResponse<Boolean> {
        return PaySdk.cancelSubscribeBySubId(subId)
    }

    /* **********************************************************
     * VIP 相关
     *************************************************************/

    suspend fun checkVip() {
        // The returned user is discarded.
        queryUser()
    }

    /**
     * 增加测试用的 VIP
     * */
    suspend fun addTestVip() {
        PaySdk.addVipDay("13579","02468")
    }

    /**
     * 清楚测试用的 VIP 数据缓存
     * */
    suspend fun clearTestVip(onClear: suspend () -> Unit) {
        // The order matters. The SDK VIP is cleared, then the cached user is wiped so hasVipAccess
        // falls back to the SDK, then the user is queried again, and onClear runs last.
        PaySdk.clearVip()
        clearUserCache()

        queryUser()
        onClear()
    }

    val DEBUG_PLANS = listOf("未设置", "PLAN1", "PLAN2", "PLAN3")
    val PLAN_GROUP_CODE = "DMAFJQVBVO"
    var currPlan = "PLAN1"

    /**
     * 查询商品信息
     */
    suspend fun querySkus(page: String, channel: PayChannel, autoQueryThirdSku: Boolean): List<Sku>? {
        // 调试开关打开时使用本地配置的商品数据
        if (prefs().getBoolean("k_d_p_e", false)) {
            // When the "k_d_p_e" flag is on, page, channel and autoQueryThirdSku are ignored. The
            // string stored by setDebugProductInfo is parsed instead, with "" used when nothing is
            // stored.
            val data = prefs().getString("k_d_p_i", "")
            return ChannelManager.parseSku(data)
        }

        val skus = PaySdk.querySkus(page, true, autoQueryThirdSku) ?: return null
        val result = mutableListOf<Sku>()
        skus.forEach { tmp ->
            if (tmp.payChannel == channel.toInt() && tmp.isTeamSku().not()) {
                result.add(tmp)
            }
        }
        LogHelper.e("PaySdk", "---sku::::$result")
        return result
    }

    /**
     * 预加载页面的商品
     */
    suspend fun perLoadProduct(page: String, payChanel: PayChannel): List<Sku>? {
        // The list has one element, so the flag is true only for HUAWEI on a device where PayUtils
        // reports Huawei pay support.
        val isAutoQueryThirdSku = isNeedQueryThirdSku(listOf(payChanel))
        LogHelper.d(simpleClassName(), "预加载的 Page = $page , isAutoQueryThirdSku = $isAutoQueryThirdSku")
        // The result is saved under the page key even when it is null, and the same value is
        // returned.
        return querySkus(page, payChanel, isAutoQueryThirdSku).apply {
            SkuDataHolder.saveLocalDataList(page, this)
        }
    }

    /**
     * 查询是否需要 由 SDK SKU 商品信息流程 自动获取 华为 商品信息
     */
    fun isNeedQueryThirdSku(supportPayChanelList: List<PayChannel>): Boolean {
        // True only when the list includes HUAWEI and the device supports it.
        return (supportPayChanelList.contains(PayChannel.HUAWEI) && PayUtils.isSupportHuaweiPay())
    }

    /**
     * Alipay code 1 comes before WeChat code 0.
     */
    fun currentFlavorSupportPayChannel(): List<Int> {
        // 支付宝、微信的渠道编号
        return listOf(1, 0)
    }

    /**
     * Suspends until the SDK listener answers. A null or empty wxAppId resumes at once with
     * AuthException("89") and skips the SDK call.
     */
    suspend fun wxLoginSuspend(): String = suspendCoroutine {
        if (payConfig?.wxAppId.isNullOrEmpty()) {
            it.resumeWithException(AuthException("89"))
            return@suspendCoroutine
        }
        PaySdk.getWeChatAuthCode(
            payConfig!!.wxAppId
            , object : AuthCodeListener {
                override fun onSuccess(code: String) {
                    LogHelper.e(simpleClassName(), "wxLogin onSuccess")
                    it.resume(code)
                }

                override fun onError(errCode: Int, messageInfo: String, message: String) {
                    LogHelper.e(simpleClassName(), "wxLogin onError $errCode --- $message")
                    // The SDK error code travels as the exception's text; messageInfo is only
                    // available here and is not passed on.
                    it.resumeWithException(AuthException(errCode.toString()))
                }

                override fun onStart() {
                    LogHelper.e(simpleClassName(), "wxLogin onStart")
                }

            }
        )
    }

    /**
     * If payConfig or its wxAppId is null, nothing happens and the listener is never called. An
     * empty id, though, is passed to the SDK.
     */
    fun wxLogin(listener: AuthCodeListener) {
        val wxAppId = payConfig?.wxAppId
        if (wxAppId != null) {
            PaySdk.getWeChatAuthCode(wxAppId, listener)
        }
    }

    fun loginWechat(wxAppId: String, listener: LoginListener) {
        PaySdk.loginWeChat(wxAppId, listener)
    }

    /**
     * 获取默认的sku 集合
     */
    fun getDefaultTeamSKU(): List<Sku> {
        // Prices are in cents, so 39800 shows as "¥398". Type 122 makes isTeamSku true and gives a
        // 365-day divisor in getShowPricePerDay.
        return listOf(
            Sku(
                externalId = "team_def",
                id = "1",
                state = 1,
                customBusinessType = 122,
                client = "{\"maxMembers\":6}",
                price = 39800L,
                showPrice = 39800L,
                subscribePrice = 39800L,
                validity = -1
            )
        )
    }

    fun getDefaultSKU(): List<Sku> {
        return ChannelManager.defaultAliSku
    }

    fun goSubPage(context: Context, source: String, onPayPageFinish: ((Boolean) -> Unit)?) {
        // The pay result is forwarded first. The notification-permission screen opens only if the
        // page reports both a successful payment and notification opt-in.
        SubMultiProductsActivity.launch(context, source) { isPayVipSuccess, isOpenedNotify ->
            onPayPageFinish?.invoke(isPayVipSuccess)

            if (isPayVipSuccess && isOpenedNotify) {
                openNotificationPermission(context, true)
            }
        }
    }

    fun goSubPageOnNotVip(context: Context, source: String, nextCallback: ((Boolean) -> Unit)?) {
        // A user who already has VIP skips the page and gets true. Otherwise, once the page
        // closes, hasVipAccess is read again instead of using the page's success flag.
        val isVip = hasVipAccess()
        if (isVip) {
            nextCallback?.invoke(true)
            return
        }
        goSubPage(context, source) {
            nextCallback?.invoke(hasVipAccess())
        }

    }

    fun goSubManager(context: Context, titleRes: Int) {
        SubManagerActivity.launch(context, titleRes)
    }

    fun Sku.getPriceDescText(context: Context): String {
        // For skuType 2, a trial gets trial text: "N"+day unit when trialDays > 1, else the
        // single-day string. try_on_for is used only when showPrice is 0 and external is null. A
        // non-trial subscription gets its cycle text, and every other skuType gets the one-time
        // cycle text.
        return when (this.skuType) {
            2 -> {
                // 订阅商品且开启试用
                val price = if (this.onTrial == 1) {
                    val trialDaysStr = if (this.trialDays > 1) {
                        "${trialDays}${context.getString(R.string.v_s_u_d)}"
                    } else {
                        context.getString(R.string.v_s_u_d_o)
                    }
                    if (this.showPrice == 0L && this.external == null) {
                        context.getString(R.string.try_on_for, trialDaysStr)
                    } else {
                        context.getString(R.string.free_days_and_automatically_renew, trialDaysStr)
                    }
                } else {
                    this.getSubProductShowCycle(context)
                }
                price
            }

            else -> {
                this.getSubOnceProductShowCycle(context)
            }
        }

    }

    /**
     * 节省的钱数
     */
    fun Sku.getPriceDiscount(context: Context): String {
        // Savings are price minus the shown price, in cents, with ¥ stripped. For example, 39800 -
        // 29800 = 10000 gives "¥100", which becomes "100".
        return context.getString(R.string.discount_by_yuan, formatPrice(this.price - this.realShowPrice()).removePrefix("¥"))
    }

    fun Sku.getShowPrice(): String {
        return formatPrice(this.realShowPrice())
    }

    fun Sku.realShowPrice(): Long {
        // This is the only place the shown price is chosen; display, savings and per-day math all
        // read it.
        return this.showPrice
    }

    /**
     * 按有效天数计算每日价格，永久会员固定显示 ¥0.01
     */
    fun Sku.getShowPricePerDay(): String {
        // The early returns leave the function. A subscription shows its full price, and a forever
        // SKU (type 4) shows the fixed text. Other SKUs divide by a day count picked from the
        // type, with 1 as the default.
        val putOut = if (isSubProduct()) {
            return this.getShowPrice()
        } else {
            if (this.isForever()) {
                return "¥0.01"
            }
            when (this.customBusinessType) {
                3 -> { 1L }
                5 -> { 7L }
                2 -> { 30L }
                1 -> { 90L }
                0 -> { 365L }
                122 -> { 365L }
                121 -> { 30L }
                120 -> { 7L }
                else -> { 1L }
            }
        }

        // This is integer division in cents. For type 122 at 39800, 39800 / 365 = 109, shown as
        // "¥1.09".
        return formatPrice(this.realShowPrice() / putOut)
    }

    fun Sku.getShowPricePerDayNumber(context: Context): String {
        // Strips the currency sign only, so "¥1.09" becomes "1.09". The context argument is not
        // read.
        return this.getShowPricePerDay().removePrefix("¥")
    }

    /**
     * 下次续费价格
     */
    fun Sku.getNextSubPrice(): String {
        return formatPrice(this.subscribePrice)
    }

    /**
     * 下次续费时间
     */
    fun SubscribeInfo.getNextTimeStr(): String {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
        // nextTime is read as epoch milliseconds and formatted in the default time zone and
        // locale. Null gives "".
        return if (this.nextTime == null) "" else simpleDateFormat.format(Date(this.nextTime!!))
    }

    fun payForTeam(activity: FragmentActivity, sku: Sku, userId: Long, paySuccess: ((Sku) -> Unit)?, payFail: ((Sku, errorCode: Int, errorMsg: String) -> Unit)?) {
        // The team user id goes with the order, so the server makes that user's team once it is paid.
        PaySdk.pay(activity, sku, mapOf("userId" to userId), null, paySuccess, payFail)
    }

    fun onAppStart(context: Context) {
        // 友盟推送
        PushAgent.getInstance(context).onAppStart()
    }

    fun openMessageListActivity(context: Context) {
        // The click event is reported before navigation. FLAG_ACTIVITY_NEW_TASK lets a
        // non-activity context start the screen.
        reportCallback?.invoke("click_noti_center_entrance", "noti_center_entrance_click", "noti_center_entrance_click", 2)

        val intent = Intent(context, MessageListActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 引导开启通知权限
     */
    fun openNotificationPermission(context: Context, isActivity: Boolean) {
        // Nothing happens if notifications are already enabled. With isActivity true, the screen
        // is started without FLAG_ACTIVITY_NEW_TASK, so context should be an Activity. With false,
        // a MessageDialog is shown, and DialogDismissAction handles its key events.
        if (isActivity) {
            //如果没开通知权限就弹框。
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                val intent = Intent(context, NotificationPermissionActivity::class.java)
                context.startActivity(intent)
            }
        } else {
            //如果没开通知权限就弹框。
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                val notifyDialog = MessageDialog(context)
                notifyDialog.setMessageText(R.string.notification_content)
                notifyDialog.setNegativeText(R.string.dont_open)
                notifyDialog.setPositiveText(R.string.to_open)
                notifyDialog.keyInterceptor = DialogDismissAction(context)
                notifyDialog.show()
            }
        }
    }

    fun setDebugProductInfo(product: String): Boolean {
        try {
            // Returns true once the edit is queued; apply() writes in the background.
            prefs().edit().putString("k_d_p_i", product).apply()
            return true
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // This runs only if the write above threw. Storing null removes the key, so querySkus then
        // reads the "" default.
        prefs().edit().putString("k_d_p_i", null).apply()
        return false
    }

    // 订阅商品的续费周期单位
    fun Sku.getSubProductCycle(context: Context, isTips: Boolean): String {
        // isTips changes only the text for types 4 and 123. Every other type ignores it.
        val month =  if (isTips) {
            context.getString(R.string.one_month)
        } else {
            context.getString(R.string.v_s_u_f)
        }

        // Each team code shares text with a base code: 121 with 2, 122 with 0, 123 with 4, 120
        // with 5. Unknown types give "".
        return when (this.customBusinessType) {
            2, 121 -> {
                context.getString(R.string.v_s_u_m)
            }
            1 -> {
                context.getString(R.string.v_s_u_m_f, "3")
            }
            0, 122 -> {
                context.getString(R.string.v_s_u_y)
            }
            3 -> {
                context.getString(R.string.v_s_u_d)
            }
            4, 123 -> {
                month
            }
            5, 120 -> {
                context.getString(R.string.v_s_u_w)
            }
            else -> {""}
        }
    }

    // 订阅商品展示的续费周期
    fun Sku.getSubProductShowCycle(context: Context): String {
        // Same pairing as getSubProductCycle, but using the single-unit variants; type 1 still
        // says "3" months.
        return when (this.customBusinessType) {
            2, 121 -> {
                context.getString(R.string.v_s_u_m_o)
            }
            1 -> {
                context.getString(R.string.v_s_u_m_f, "3")
            }
            0, 122 -> {
                context.getString(R.string.v_s_u_y_o)
            }
            3 -> {
                context.getString(R.string.v_s_u_d_o)
            }
            4, 123 -> {
                context.getString(R.string.v_s_u_f)
            }
            5, 120 -> {
                context.getString(R.string.v_s_u_w_o)
            }
            else -> {""}
        }
    }

    fun Sku.getSubOnceProductShowCycle(context: Context): String {
        // Only base codes 0 to 5 are mapped, so team codes 120 to 123 give "" here.
        return when (this.customBusinessType) {
            2 -> {
                context.getString(R.string.v_s_m)
            }
            1 -> {
                context.getString(R.string.v_s_m_w)
            }
            0 -> {
                context.getString(R.string.v_s_y)
            }
            3 -> {
                context.getString(R.string.v_s_d)
            }
            4 -> {
                context.getString(R.string.v_s_u_f)
            }
            5 -> {
                context.getString(R.string.v_s_w)
            }
            else -> {""}
        }
    }

    /**
     * 下次续费金额
     */
    fun SubscribeInfo.getNextAmount(): String {
        // The amount is in cents and shown without ¥, so 3000 gives "30". Null gives "".
        return if (this.amount == null) "" else formatPrice(this.amount!!).removePrefix("¥")
    }

    fun SubscribeInfo.isOnSubscribe(): Boolean {
        // Reads only the renewalStatus of this object. The receiverless isOnSubscribe() asks the
        // SDK instead.
        return this.renewalStatus == 1
    }

    fun getSkuPage(): String {
        return "page1"
    }

    fun PayChannel.toInt(): Int {
        // WX maps to 0 and ALI to 1. Every other value, ALL included, maps to 5. toPayChannel
        // turns any code other than 0 or 1 into HUAWEI, so ALL comes back as HUAWEI.
        return if (this == PayChannel.WX) {
            0
        } else if (this == PayChannel.ALI) {
            1
        } else {
            // 华为
            5
        }
    }

    fun Int.toPayChannel(): PayChannel {
        return if (this == 0) {
            PayChannel.WX
        } else if (this == 1) {
            PayChannel.ALI
        } else {
            // 华为
            PayChannel.HUAWEI
        }
    }

    fun Sku.isTeamSku(): Boolean {
        // The range is inclusive, so 120, 121, 122 and 123 all count as team SKUs.
        return this.customBusinessType in 120..123
    }

    fun Sku.isSubProduct(): Boolean {
        return skuType == 2
    }

    fun Sku.isForever(): Boolean {
        // Only type 4 counts. Team type 123 shares cycle text with 4 but is not forever.
        return customBusinessType == 4
    }

    fun Sku.isFreeTrial(): Boolean {
        // showPrice must be exactly 0. A discounted trial with a non-zero price does not count.
        return this.onTrial == 1 && this.showPrice == 0L
    }

    /**
     * 试用中的订阅商品
     */
    fun Sku.isOnTrialSub(): Boolean {
        // A trial subscription whose shown price is below its renewal price, for example showPrice
        // 100 against subscribePrice 3000.
        return this.isSubProduct() && this.onTrial == 1 && this.showPrice < this.subscribePrice
    }

    /**
     * 原价
     */
    fun Sku.getOriginalPrice(): String {
        return formatPrice(this.price)
    }

    /**
     * 会员时效描述
     */
    fun User.getVipTimeDesc(context: Context, isOnSubscribe: Boolean): String {
        // For a logged-in VIP, expiry text appears only when the VIP is neither forever nor
        // subscribed; otherwise valid_forever is shown. A logged-in non-VIP gets this_is_vip, and
        // a logged-out user gets the login prompt.
        return if (BaseLoginHelper.isLoggedIn()) {
            if (this.isVip) {
                if (!this.isForeverVip && isOnSubscribe.not()) {
                    context.getString(R.string.valid_time, this.expireTime)
                } else {
                    context.getString(R.string.valid_forever)
                }
            } else {
                context.getString(R.string.this_is_vip)
            }
        } else {
            context.getString(R.string.login_to_view_status)
        }
    }

    /**
     * 根据本地缓存的 User 判断是否是 VIP，没有缓存时使用 SDK 的判断
     */
    fun hasVipAccess(): Boolean {
        // A missing key yields "", which Gson parses to null. Parse errors are caught and give
        // null.
        val user = try {
            Gson().fromJson(prefs().getString("k_u_if", ""), User::class.java)
        } catch (e: Exception) {null}
        if (user != null) {
            // A cached user decides the answer without asking the SDK: VIP only when the flag is
            // set and vipExpireTimeTimestamp is still ahead of the current time in milliseconds.
            return if (user.isVip) {
                user.vipExpireTimeTimestamp - System.currentTimeMillis() > 0
            } else {
                false
            }
        }

        return PaySdk.isVip()
    }


    /**
     * 用户名描述
     * 已登录时优先展示 nickName，否则展示 name
     * 未登录时展示登录提示
     */
    fun User.getUsername(context: Context): String? {
        return if (BaseLoginHelper.isLoggedIn()) {
            // Returns null when the user is logged in and both nickName and name are null.
            this.nickName ?: this.name
        } else {
            context.getString(R.string.l_i)
        }
    }

    fun Sku.getSkuNextDesc(context: Context): String {
        return if (this.isSubProduct()) {
            // 订阅商品
            context.getString(R.string.sku_next_renewal_desc, "${this.getNextSubPrice()}/${this.getSubProductCycle(context, false)}")
        } else {
            context.getString(R.string.once_price_desc, this.getShowPrice())
        }
    }

    fun Sku.getTeamShowPriceUnit(context: Context): String {
        return if (this.isSubProduct() && this.onTrial == 1) {
            // A trial subscription gets yuan per trial length. Everything else gets yuan per
            // cycle, with isTips true so types 4 and 123 show one_month.
            val subDays = if (this.trialDays > 1) {"${this.trialDays}${context.getString(R.string.v_s_u_d)}"} else context.getString(R.string.v_s_u_d_o)
            "${context.getString(R.string.unit_yuan)}/${subDays}"
        } else {
            "${context.getString(R.string.unit_yuan)}/${this.getSubProductCycle(context, true)}"
        }
    }

    /**
     * 订阅商品获取次月价格
     */
    fun Sku.getTeamSkuNextDesc(context: Context): String {
        return if (this.isSubProduct()) {
            // Returns an empty string for one-time SKUs.
            context.getString(R.string.next_sub_fee, "${this.getNextSubPrice()}/${this.getSubProductCycle(context, false)}")
        } else {
            ""
        }
    }

    fun Sku.getSpecialOfferSkuNextDesc(context: Context): String {
        return if (this.isSubProduct()) {
            // 订阅商品
            context.getString(R.string.special_defeaturefee, "${this.getNextSubPrice().removePrefix("¥")}元/${this.getSubProductCycle(context, false)}")
        } else {
            context.getString(R.string.once_price_desc, this.getShowPrice())
        }
    }

    fun formatPrice(price: Long): String {
        // Converts cents to yuan with as few decimals as possible: 39800 gives "¥398", 1990 gives
        // "¥19.9", and 1999 gives "¥19.99". String.format uses the default locale for the decimal
        // separator.
        return when {
            price % 100 == 0L -> {
                "¥" + price / 100
            }
            price % 10 == 0L -> {
                String.format("¥%.1f", price / 100f)
            }
            else -> {
                String.format("¥%.2f", price / 100f)
            }
        }
    }
}
