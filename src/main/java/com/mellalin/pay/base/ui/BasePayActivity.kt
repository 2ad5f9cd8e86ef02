/*
 * Hosts a purchase page for store subscriptions: subclasses supply the views, the selected SKU and
 * the plan name, and this class wires clicks, login, payment and reporting around them. Data comes
 * from SubManagerViewModel: initView starts a SKU-and-plan query whose QuerySkusAndPlanCallback
 * renders products and then lets the privilege query start once. Paying goes through onPayAction,
 * which may first run login, and then onPayImpl, which calls PaySdk and shows a success view that
 * closes the page. The queryStarted, needsProductQuery and paySuccess fields carry state between
 * these steps, and finish reports paySuccess through the static payResultCallback.
 */
package com.mellalin.pay.base.ui

import android.app.Dialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.LottieAnimationView
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.PaySdk
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.FontTextView
import com.mellalin.base.utils.GroupUtils
import com.mellalin.base.utils.NetworkUtils
import com.mellalin.base.utils.RequestResult
import com.mellalin.pay.BuildConfig
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R
import com.mellalin.pay.login.BaseLoginHelper
import com.mellalin.pay.login.LoginCallback
import com.mellalin.pay.ui.SubManagerViewModel
import goods.ProductInfo2
import goods.ProductSku
import goods.SubscriptionInfo
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import report.PayReport
import screen.StatusBarUtils

abstract class BasePayActivity : BaseTranslateStatusBarActivity() {
    /**
     * payResultCallback is static, so it is shared by every instance, and finish always passes
     * false as its second argument.
     */
    companion object {
        /**
         * 页面关闭时回调（是否支付成功，false）
         */
        @JvmField
        var payResultCallback: ((Boolean, Boolean) -> Unit)? = null
    }

    /**
     * Owns the user-info, VIP-state and product queries; the observers registered in initView and
     * the callbacks passed to it are the only way results reach this page.
     */
    val subManagerViewModel by viewModels<SubManagerViewModel>()

    /**
     * initView reads this to choose which queries to start, so any other channel has to be set
     * before initView runs.
     */
    var payChannel: PayChannel = PayChannel.HUAWEI

    /**
     * initView replaces this with the intent's "extra_source" extra, or "unknown" if that extra is
     * absent; it tags every report and event.
     */
    var source: String? = ""

    /**
     * 关闭页面
     */
    abstract fun closeButton(): ImageView

    /**
     * 容纳购买的产品的控件组
     */
    abstract fun productGroup(): Group

    /**
     * 渲染产品
     */
    abstract fun showProducts(plan: String, skuList: List<ProductSku>)

    /**
     * 登录按钮
     */
    abstract fun loginButton(): TextView

    /**
     * 登出按钮
     */
    abstract fun cancelButton(): FontTextView

    /**
     * 支付按钮
     */
    abstract fun payButton(): TextView


    abstract fun headerView(): View


    /**
     * 当前选中的产品
     * */
    abstract fun selectedSku(): ProductSku?

    /**
     * 计划代码
     * */
    abstract fun planName(): String

    /**
     * 更新当前VIP状态
     * */
    abstract fun updateVipState(isVip: Boolean)

    abstract fun createPaySuccessView(): View

    abstract fun isChecked(): Boolean

    abstract fun onUserInfoLoaded(it: Pair<ProductInfo2, SubscriptionInfo>?)

    /**
     * The success view is built only when the first payment succeeds, and the same view is reused
     * after that.
     */
    val paySuccessViewLazy = lazy { createPaySuccessView() }

    /**
     * Makes sure queryPrivilege is started only once from initView: it is set either at once for
     * non-HUAWEI channels or later by the product-success callback.
     */
    var queryStarted = false
    var paySuccess = false
    /**
     * Marked final so the result callback always runs after the page closes, with paySuccess as
     * set by onPayImpl.
     */
    final override fun finish() {
        super.finish()
        payResultCallback?.let { it(paySuccess,false) }
    }


    override fun initView() {
        source = intent.getStringExtra("extra_source") ?: "unknown"

        // Sets the header height to the status bar height, so content under a translucent status
        // bar is not covered.
        headerView().layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        closeButton().setOnClickListener { finish() }

        /**
         * 点击后尝试支付。登录后支付。
         * */
        payButton().run {
            this.setOnClickListener { onPayAction() }
            // The pay button starts disabled; clicks on any view in productGroup also start
            // onPayAction.
            this.isEnabled = false
        }
        /**
         * 打开登录页
         * */
        loginButton().setOnClickListener {
            startLogin()
        }
        /**
         * 点击登出。清除信息，重新加载信息
         * */
        cancelButton().setOnClickListener {
            showLogoutDialog()
        }

        GroupUtils.setAllOnClickListener(productGroup()) { onPayAction() }
        /**
         * 渲染页面
         * */
        subManagerViewModel.userInfoData.observe(this) { result ->
            if (result is RequestResult.Success) {
                onUserInfoLoaded(result.data())
            }
        }
        // Non-HUAWEI channels query privilege at once, while HUAWEI waits for productSuccess,
        // which runs after the product list is rendered or skipped for a VIP.
        if (payChannel != PayChannel.HUAWEI) {
            queryStarted = true
            subManagerViewModel.queryPrivilege(payChannel)
        }

        if (PayHelper.config?.vipCheck?.enabled == true) {
            subManagerViewModel.vipStateData.observe(this) { result ->
                if (result.isSuccess()) {
                    // A null data value counts as not VIP.
                    updateVipState(result.data == true)
                }
            }
            subManagerViewModel.checkVipState()
        }
        /**
         * 查询产品和推荐套餐
         * */
        val productSuccess: () -> Unit = {
            if (needsProductQuery && !queryStarted) {
                // needsProductQuery is still true here on the first success, because the callback
                // clears it only after invoking this lambda.
                queryStarted = true
                subManagerViewModel.queryPrivilege(payChannel)
            }
        }
        subManagerViewModel.querySkusAndPlan(payChannel,
            QuerySkusAndPlanCallback(productSuccess, this))
    }

    /**
     * Runs on every start, including a return from the login or store screens, so the show events
     * can fire more than once per page instance.
     */
    override fun onStart() {
        super.onStart()
        val extraSource = source
        val planName = planName()
        PayHelper.eventTracker?.invoke("vip_page_show", "source", extraSource ?: "unknown", 2)
        if (planName == "PLAN3") {
            PayHelper.eventTracker?.invoke("vip_video_page_show", "source", extraSource ?: "unknown", 0)
        }
    }

    /**
     * Cleared by QuerySkusAndPlanCallback after a successful render; a VIP result leaves it set.
     */
    var needsProductQuery = true

    private var loginCallback: LoginCallback? = null

    override fun onDestroy() {
        // PhoneLoginHelper holds the callback statically, so it is cleared only if it is still
        // this page's callback; another page's newer registration stays in place.
        if (loginCallback != null && PhoneLoginHelper.mPlCallback === loginCallback) {
            PhoneLoginHelper.mPlCallback = null
        }
        loginCallback = null
        super.onDestroy()
    }

    /**
     * onSuccess runs only after a login succeeds, and then only if the user-info refresh fails or
     * shows the user is not VIP; if there is no network it returns without logging in.
     */
    fun login(onSuccess: () -> Unit) {
        if (NetworkUtils.connectivityManager == null) {
            NetworkUtils.connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        val manager = NetworkUtils.connectivityManager
        // API 23 and later check that the active network reports internet capability; older
        // versions use activeNetworkInfo, and a missing manager counts as offline.
        val connected = if (manager != null) {
            if (Build.VERSION.SDK_INT >= 23) {
                val network = manager.activeNetwork
                network != null && manager.getNetworkCapabilities(network)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } else {
                val info = manager.activeNetworkInfo
                info != null && info.isConnected && info.isAvailable
            }
        } else {
            false
        }
        if (!connected) {
            PayHelper.eventTracker?.invoke("fail", "reason", "-1_net_err", 0)
            Toast.makeText(this, R.string.l_p_f, Toast.LENGTH_SHORT).show()
            return
        }
        val innerCallback = object : LoginCallback {
            // Remembers the type from onOpenLoginPage so an SMS success can be reported with the
            // path that led to it.
            var lastLoginType = ""
            override fun onOneClickLogin() {
                PayHelper.eventTracker?.invoke("one_click_login", "one_ck", "one_ck", 0)
            }

            override fun onLoginFailed(
                type: String,
                code: String,
                reason: String,
                msg: String,
            ) {
                // Code "401" and reason "H4002" give "401_H4002", which is both the event value
                // and the key for choosing the toast below.
                val loginError = code + "_" + reason
                PayHelper.eventTracker?.invoke("fail", "reason", loginError, 0)
                // A one_key_login failure shows its own toast, whatever the code.
                if (type == "one_key_login") {
                    Toast.makeText(
                        this@BasePayActivity,
                        R.string.o_k_l_f_s_t_s_l,
                        Toast.LENGTH_SHORT
                    ).show()
                } else if (code + "_" + reason == "-1_net_err") {
                    Toast.makeText(this@BasePayActivity, R.string.l_p_f, Toast.LENGTH_SHORT).show()
                } else if (code + "_" + reason == "300_H3017") {
                    Toast.makeText(this@BasePayActivity, R.string.b_f, Toast.LENGTH_SHORT).show()
                } else if (code + "_" + reason == "401_H4002") {
                    Toast.makeText(this@BasePayActivity, R.string.v_c_e, Toast.LENGTH_SHORT).show()
                } else {
                    Toast.makeText(this@BasePayActivity, R.string.l_f, Toast.LENGTH_SHORT).show()
                }
            }

            override fun onThirdLogin(type: String, platform: String) {
                onThirdPartyLogin(type, platform, onSuccess)
            }

            override fun onOpenLoginPage(type: String) {
                lastLoginType = type
                if (type == "dire_open") {
                    PayHelper.eventTracker?.invoke("code_login", "code", "code", 0)
                }
            }

            override fun onLoginSuccess(type: String) {
                var loginType = type
                if (loginType == "sms_login") {
                    // For example, lastLoginType "dire_open" and type "sms_login" give
                    // "dire_open_sms_login".
                    loginType = lastLoginType + "_" + loginType
                }
                PayHelper.eventTracker?.invoke("login_ss", "source", loginType, 2)
                Toast.makeText(this@BasePayActivity, R.string.l_su, Toast.LENGTH_SHORT).show()
                // User info is refreshed before onSuccess, so a user who is already VIP after
                // login does not start another payment.
                subManagerViewModel.queryUserInfo(payChannel) { result ->
                    if (result is RequestResult.Success) {
                        this@BasePayActivity.onUserInfoLoaded(result.data())
                        if (!PayHelper.isVip()) {
                            onSuccess()
                        }
                    } else {
                        onSuccess()
                    }
                }
            }

        }
        // Keeps a reference so onDestroy can tell whether the static PhoneLoginHelper slot still
        // holds this callback.
        loginCallback = innerCallback
        PhoneLoginHelper.setLoginCallBack(innerCallback)
        PhoneLoginHelper.setLoginPageStyle(R.style.CustomLoginWarnDialogStyle)
        PhoneLoginHelper.startOneKeyLogin(this)
    }

    /**
     * Login started from the login button does nothing after success beyond the user-info refresh
     * inside login.
     */
    private fun startLogin() {
        PayHelper.eventTracker?.invoke("open_login", "source", "right_now", 0)
        login {}
    }

    /**
     * 第三方登录，默认不处理
     */
    open fun onThirdPartyLogin(
        type: String,
        platform: String,
        onSuccess: () -> Unit,
    ) {
    }

    /**
     * Reports the click even when there is no SKU, using "unknown" as the product, and only calls
     * onPayImpl once a SKU is selected.
     */
    fun onPayAction() {
        if (selectedSku() == null) {
            Toast.makeText(this, R.string.n_f_p, Toast.LENGTH_SHORT).show()
            PayReport.onPayClick(source, "unknown", planName())
            return
        }
        // On the ALI channel, a "def" SKU makes the page reload privilege and products instead of
        // paying; on other channels the "def" SKU goes on to payment.
        if (TextUtils.equals("def", selectedSku()!!.skuId)) {
            PayReport.onPayClick(source, "def_product", planName())
            if (payChannel == PayChannel.ALI) {
                Toast.makeText(this, R.string.l_p_f, Toast.LENGTH_SHORT).show()
                subManagerViewModel.queryPrivilege(payChannel)
                subManagerViewModel.querySkusAndPlan(payChannel,
                    QuerySkusAndPlanCallback(null, this))
                return
            }
        }
        if (BuildConfig.LOG_ENABLED) {
            Log.e("PaySdk", "支付商品信息：${selectedSku()}")
        }
        PayReport.onPayClick(source, "p_" + selectedSku()!!.skuId, planName())
        // Disabling the button for two seconds blocks a double tap from starting two payments.
        payButton().run {
            isEnabled = false
            postDelayed({ isEnabled = true }, 2000)
        }
        // A user who is not logged in logs in first, and payment then runs only if the refreshed
        // state is not VIP.
        if (BaseLoginHelper.isLogin()) {
            onPayImpl()
        } else {
            PayHelper.eventTracker?.invoke("open_login", "source", "buy_login", 0)
            login {
                if (!PayHelper.isVip()) {
                    onPayImpl()
                }
            }
        }
    }

    /**
     * Needs a non-null selectedSku; onPayAction checks this, but the login path calls this later
     * and reads the selection again at that point.
     */
    fun onPayImpl() {
        val sku = selectedSku()!!
        PaySdk.pay(this, sku, null, { _ ->
            subManagerViewModel.queryPrivilege(payChannel)
            // Set before the success view is shown, so any later finish reports success to
            // payResultCallback.
            paySuccess = true
            paySuccessViewLazy.value?.let { hintView ->
                hintView.visibility = View.VISIBLE
                hintView.setOnClickListener(null)
                hintView.findViewById<View?>(R.id.pay_success_status)?.layoutParams?.let {
                    it.height = StatusBarUtils.getStatusBarHeight(this)
                }
                hintView.findViewById<View?>(R.id.pay_success_close)?.setOnClickListener { finish() }
                (hintView.findViewById<View?>(R.id.iv_sub_success) as LottieAnimationView?)?.run {
                    playAnimation()
                }
                // The page closes automatically after 3000 ms; lifecycleScope cancels this if the
                // activity is destroyed first, for example after the close button is used.
                lifecycleScope.launch {
                    delay(3000)
                    finish()
                }
            }
            // The selection is read again here, so the events report whatever SKU is selected when
            // the payment result arrives.
            val from = "from_$source"
            val product = "p_${selectedSku()!!.skuId}"
            val plan = planName()
            PayHelper.eventTracker?.invoke("pay_success", from, product, 0)
            if (plan == "PLAN3") {
                PayHelper.eventTracker?.invoke("pay_video_success", from, product, 0)
            }
        }, { _, code, msg ->
            Toast.makeText(this, getString(R.string.b_v_f) + "-" + msg, Toast.LENGTH_SHORT).show()
            PayHelper.eventTracker?.invoke("fail", "pay_fail", "pay_fail_$code", 2)
        })
    }

    /**
     * Does nothing if the user is not logged in; the logout runs from the dialog's cancel-side
     * handler, whose label is v_c_q.
     */
    private fun showLogoutDialog() {
        if (BaseLoginHelper.isLogin()) {
            ConfirmDialog(this).apply {
                setMessage(R.string.l_c)
                setCancelText(R.string.v_c_sg)
                setOkText(R.string.v_c_q)
                val onClick: (Dialog) -> Boolean = { dialog ->
                    this@BasePayActivity.lifecycleScope.launch {
                        showLoading()
                        // After a successful logout the page reloads privilege and products and
                        // dismisses the dialog; on failure it shows only a toast and leaves the
                        // dialog alone.
                        if (BaseLoginHelper.logout()) {
                            Toast.makeText(this@BasePayActivity, R.string.l_s_h, Toast.LENGTH_SHORT).show()
                            subManagerViewModel.queryPrivilege(payChannel)
                            subManagerViewModel.querySkusAndPlan(payChannel,
                                QuerySkusAndPlanCallback(null, this@BasePayActivity))
                            dialog.dismiss()
                        } else {
                            Toast.makeText(this@BasePayActivity, R.string.l_f_j, Toast.LENGTH_SHORT).show()
                        }
                        hideLoading()
                    }
                    true
                }
                // The handler returns true at once, while the logout itself runs later in
                // lifecycleScope.
                cancelInterceptor = onClick
            }.show()
        }
    }
}
