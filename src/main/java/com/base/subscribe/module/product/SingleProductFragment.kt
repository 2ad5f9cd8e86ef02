/*
 * Shows one subscription product and lets the user buy it. onCreate reads the "source" argument
 * and the two protocol addresses from the configured theme. onCreateView inflates the layout,
 * checks that every required child view exists and wraps them in mBinding. onViewCreated then runs
 * initView, which wires the clicks and starts the close timer, and initData, which loads the
 * product into mCurrentProduct and fills the screen through setView, or opens a retry dialog when
 * nothing is found. The subscribe button passes through optional forced login and the agreement
 * check before goPay starts payment, and a successful payment shows a result dialog whose callback
 * finishes the host activity.
 */
package com.base.subscribe.module.product

import android.animation.ValueAnimator
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.FontAssetDelegate
import com.airbnb.lottie.TextDelegate
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.dialog.SubNetErrorDialog
import com.base.subscribe.manager.ProductDownTimeManager
import com.base.subscribe.manager.SkuDataHolder
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.dialog.AutoRenewalVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.ForeverVipBuySuccessDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.utils.MyCountDownTimer
import com.base.subscribe.utils.CoroutineHelper
import com.base.subscribe.widget.StatusBar
import com.base.subscribe.widget.SubLottieView
import com.tools.pay.PaySdk
import com.tools.pay.entity.Sku
import common.SingleProductBinding
import analytics.Tracker
import app.subscribe.ui.ColoredClickableSpan
import app.subscribe.ui.DialogClickListener
import app.subscribe.ui.SingleProductCountDownCallback
import com.mellalin.base.utils.log.LogHelper

/**
 * 单产品页
 */
class SingleProductFragment : Fragment() {
    /**
     * Stays null until onCreateView has found every required view, so each use goes through safe
     * calls and does nothing before then.
     */
    @JvmField
    var mBinding: SingleProductBinding? = null
    /**
     * Filled in onCreate from the theme attribute, or "" when the attribute is missing;
     * clickServiceProtocol opens it and clickRenewProtocol opens vipRenewalProtocol.
     */
    private var vipServiceProtocol: String = ""
    private var vipRenewalProtocol: String = ""
    /**
     * Created on first use with requireContext, so the first showLoading or hideLoading must run
     * while the fragment is attached; the same dialog is reused across retries.
     */
    private val mLoadingDialog by lazy { LoadDialog(requireContext()) }
    private var mSource: String = ""
    private var mPage = "single_product_page"
    /**
     * Written by goPay from getCurPrice just before each payment starts.
     */
    private var mPrice = ""
    /**
     * Null until a query finds a matching product; while it is null, goPay returns at once and
     * showMemberNoticeDialog builds no new dialog.
     */
    private var mCurrentProduct: ProductEntity? = null
    private var mCloseTimer: MyCountDownTimer? = null
    private var mMemberNoticeDialog: MemberNoticeDialog? = null
    /**
     * Public and writable from outside; this class only reads it in onBackPress, where false keeps
     * the activity open.
     */
    @JvmField
    var mIsCanClose: Boolean = false

    companion object {
        private const val TAG = "SingleProductFragment"

        /**
         * A null bundle leaves arguments unset, so onCreate skips its arguments block.
         */
        @JvmStatic
        fun newInstance(
            bundle: Bundle?,
        ): SingleProductFragment {
            val fragment = SingleProductFragment()
            if (bundle != null) {
                fragment.arguments = bundle
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // mSource is set only here. A fragment created without arguments keeps it as an
            // empty string when initData logs it.
            mSource = it.getString("source") ?: ""
            LogHelper.d(TAG, "mSource = $mSource")
        }
        // If there is no context the whole chain is skipped and both protocol strings stay "". The
        // TypedArray is recycled only after both values have been read.
        context?.theme?.obtainStyledAttributes(
            SubInitManager.subConfig.themeRes,
            R.styleable.SubscribeTheme
        )?.apply {
            vipServiceProtocol = getString(R.styleable.SubscribeTheme_vipServiceProtocol) ?: ""
            vipRenewalProtocol = getString(R.styleable.SubscribeTheme_vipRenewalProtocol) ?: ""
            recycle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and attachToRoot false, so the view comes back detached and the
        // fragment framework attaches it later.
        val view = layoutInflater.inflate(R.layout.fragment_single_product, null, false)
        // 逐个查找布局中必需的控件，缺失时抛出异常
        var id = R.id.clBottom
        // The labeled run lets any failed lookup jump to the throw, while the success path returns
        // root from inside the block.
        run bind@{
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.iv_agree
            val ivAgree = ViewBindings.findChildViewById<ImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_bg
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_comment_avatar
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_comment_star_1
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_comment_star_2
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_comment_star_3
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_comment_star_4
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.iv_vip_single_comment_star_5
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.statusbar
            ViewBindings.findChildViewById<StatusBar>(view, id) ?: return@bind
            id = R.id.tvTitle
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_des_1
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_vip_des_2
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_vip_des_3
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_vip_des_4
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_vip_des_5
            ViewBindings.findChildViewById<TextView>(view, id) ?: return@bind
            id = R.id.tv_vip_single_comment_content
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_single_comment_nickname
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_vip_single_content
            val tvContent = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_vip_single_comment_bg
            ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.vipBtSubscribe
            val btSubscribe = ViewBindings.findChildViewById<SubLottieView>(view, id) ?: return@bind
            id = R.id.vipBtSubscribeRightHint
            val rightHint = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.vipBtSubscribeRightHintArea
            ViewBindings.findChildViewById<CardView>(view, id) ?: return@bind
            id = R.id.vipSingleBottomTvArticle
            val bottomTvArticle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.vipSingleIvClose
            val ivClose = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.vipSingleRoot
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.vipSingleTvCloseTimer
            val tvCloseTimer = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            // The layout root must be a FrameLayout, or this cast throws ClassCastException.
            val root = view as FrameLayout
            // Only eight of the views are passed on; the rest are checked for presence only.
            mBinding = SingleProductBinding(
                root, ivAgree, tvContent, btSubscribe, rightHint,
                bottomTvArticle, ivClose, tvCloseTimer
            )
            return root
        }
        // Reached only after a failed lookup; getResourceName turns the id into its
        // package:type/name form for the message.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    /**
     * Cancelling the timer stops its callback from reaching this fragment after it is destroyed.
     * Dismissing the loading dialog keeps it from staying open after the fragment is gone.
     */
    override fun onDestroy() {
        mCloseTimer?.cancel()
        hideLoading()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs first, so the click handlers exist while loading. A tap that arrives
        // before a product is loaded finds mCurrentProduct null and starts nothing.
        initView()
        initData(false)
    }

    private fun initView() {
        //上报
        LogHelper.d("XhReport", "event = pay_show")
        // Reported each time the view is created, including after the view is re-created.
        Tracker.instance.onEvent("pay_show")
        startCloseTimer()

        // 关闭页面
        mBinding?.vipSingleIvClose?.setOnClickListener {
            // Finishes the host activity directly; mIsCanClose only guards onBackPress, not this
            // button.
            requireActivity().finish()
        }
        // 去支付
        mBinding?.vipBtSubscribe?.apply {
            setOnClickListener {
                // Checked at click time, so a connection lost after loading still blocks payment.
                // The handler shows a toast and returns before pay_click is reported.
                val isNetworkAvailable =
                    kotlinx.coroutines.internal.e_2.k().isNetworkAvailable()
                if (!isNetworkAvailable) {
                    Toast.makeText(this@SingleProductFragment.context, R.string.string_network_error, Toast.LENGTH_SHORT)
                        .show()
                    return@setOnClickListener
                }

                //上报
                LogHelper.d("XhReport", "event = pay_click")
                Tracker.instance.onEvent("pay_click")
                val product = mCurrentProduct
                // If the binding is gone, this defaults to true and the click goes straight to
                // goPay.
                val isAgree = mBinding?.vipSingleSubscribeAgree?.isSelected ?: true
                //如果设置了强制登录，并且未登录，跳转到登录界面
                if (SubInitManager.isForceLoginPay()) {
                    if (UserManager.isLogin()) {
                        if (!isAgree) {
                            showMemberNoticeDialog()
                        } else {
                            goPay()
                        }
                    } else {
                        doLogin()
                    }
                } else {
                    if (!isAgree) {
                        showMemberNoticeDialog()
                    } else {
                        goPay()
                    }
                }
            }
        }

        // 是否同意协议
        mBinding?.vipSingleSubscribeAgree?.apply {
            // The box is GONE when isNetworkAvailable returns false at this point; setView checks
            // again after loading. The subscribe click still reads isSelected from a hidden box.
            visibility = if (kotlinx.coroutines.internal.e_2.k().isNetworkAvailable()
            ) View.VISIBLE else View.GONE
            setOnClickListener {
                // The selected state is the agreement flag that the subscribe click reads.
                isSelected = !isSelected
            }
        }
    }


    /**
     * Returns early while a dialog is already showing, so dialogs do not stack. Each call builds a
     * new dialog for the current product; when the product or context is null, the dialog built
     * earlier (if any) is shown again.
     */
    private fun showMemberNoticeDialog() {
        val show = mMemberNoticeDialog?.isShowing ?: false
        if (show) {
            return
        }
        mCurrentProduct?.let { product ->
            context?.let {
                mMemberNoticeDialog = MemberNoticeDialog(it, product) {
                    goPay()
                }
            }
        }
        mMemberNoticeDialog?.show()
    }


    /**
     * The callback is given this fragment; onDestroy cancels the timer.
     */
    private fun startCloseTimer() {
        // The timer runs for 3000 ms with 1000 ms ticks and reports whole seconds left.
        mCloseTimer = MyCountDownTimer(3 * 1000L, 1000L)
        mCloseTimer?.start(SingleProductCountDownCallback(this))
    }


    /**
     * Shows loading first. The request block returns null when the query list is null or empty, or
     * when findSingleSku finds no match; onSuccess then opens the error dialog, which also hides
     * loading. Only a non-null result leads to setView and then hideLoading.
     */
    fun initData(isRetry: Boolean) {
        showLoading()
        CoroutineHelper.launch(lifecycleScope) {
            request {
                LogHelper.d("MultProductViewModel", "mSource = $mSource")
                LogHelper.d(TAG, "网络请求")
                val list = PaySdk.querySkus(PaySdkManager.PAGE_SINGLE)
                LogHelper.d(TAG, "netList = $list")
                if (list.isNullOrEmpty()) {
                    null
                } else {
                    // Stored before onSuccess runs, because setView and goPay read the field, not
                    // the result.
                    mCurrentProduct = SkuDataHolder.findSingleSku(PaySdkManager.PAGE_SINGLE, list)
                    mCurrentProduct
                }
            }
            onSuccess { result ->
                if (result == null) {
                    showNetErrorDialog()
                } else {
                    setView()
                    hideLoading()
                }
            }
            onError {
                showNetErrorDialog()
            }
        }
    }

    /**
     * Returns quietly when there is no product or no Sku for the channel. The paySuccess callback
     * passes the same Sku to showSuccessDialog, which chooses the kind of dialog from it.
     */
    fun goPay() {
        val curProduct = mCurrentProduct ?: return
        val paySku = getCurrentPaySku(getCurrentSelectedPayChanel()) ?: kotlin.run {
            return
        }
        mPrice = getCurPrice(curProduct, getCurrentSelectedPayChanel())
        PaySdk.pay(requireActivity(), paySku, paySuccess = { showSuccessDialog(paySku) })
    }

    /**
     * The channel is fixed at 1, so getCurrentPaySku and getCurPrice always ask for channel 1.
     */
    private fun getCurrentSelectedPayChanel() = 1

    private fun getCurrentPaySku(payChanel: Int): Sku? {
        return mCurrentProduct?.getPaySku(payChanel)
    }

    private fun doLogin() {
        ALiLoginActivity.launch(context)
    }


    /**
     * Repeats the network check for the agreement box after loading. getTimerTag is called with an
     * empty callback to record the timer data. A missing detail, btnText or btnTag becomes "".
     * setBottomTvArticle runs even when product.sku is null.
     */
    fun setView() {
        mBinding?.vipSingleSubscribeAgree?.visibility =
            if (kotlinx.coroutines.internal.e_2.k().isNetworkAvailable())
                View.VISIBLE
            else View.GONE
        mCurrentProduct?.let { product ->
            product.sku?.let { sku ->
                //记录倒计时信息
                PaySdkManager.getTimerTag(sku, PaySdkManager.PAGE_SINGLE) { }

                //设置详情
                val detail = sku.detail ?: ""
                //按钮文案
                val btnText = product.external?.btnText ?: ""
                //按钮右角标文案
                val btnTag = product.external?.btnTag ?: ""
                //显示数据
                showItemInfo(detail, btnText, btnTag)
            }
        }
        setBottomTvArticle()
    }

    /**
     * 获取当前商品的价格文案
     */
    private fun getCurPrice(entity: ProductEntity, payChanel: Int): String {
        //当前价格文本
        var price = ""
        val curSku = getCurrentPaySku(payChanel)
        //判断是否有定时降价
        val externalConfig = entity.external
        // No external settings or a negative interval mean no timed discount and show the
        // original price. Zero and above take the timed branch.
        val showPrice = if (externalConfig != null && externalConfig.interval > -1) {
            //定时降价
            var timeTag = ""
            // The tag from getSkuTag and externalConfig.interval decide through isTimeEnd which
            // price applies. Example: interval 5 with isTimeEnd true gives the auto-renew price
            // from getAutoSubPrice, while isTimeEnd false gives the discounted price from
            // getShowPrice.
            PaySdkManager.getSkuTag(getCurrentPaySku(payChanel)) { timerTag ->
                timeTag = timerTag
            }
            //判断倒计时结束
            val timeEnd = ProductDownTimeManager.isTimeEnd(timeTag, externalConfig.interval)
            if (timeEnd) {
                //倒计时结束，取自动续费价格
                PaySdkManager.getAutoSubPrice(curSku) { subscribePrice ->
                    price = subscribePrice
                }
                LogHelper.d(TAG, "subscribePrice = $price")
                price
            } else {
                //未结束 显示降价文案
                PaySdkManager.getShowPrice(curSku) { showPricePrice ->
                    price = showPricePrice
                }
                LogHelper.d(TAG, "showPrice = $price")
                price
            }
        } else {
            //不定时降价，展示原价
            PaySdkManager.getOriginalPrice(curSku) { originalPrice ->
                price = originalPrice
            }
            LogHelper.d(TAG, "originalPrice = $price")
            price
        }

        return showPrice
    }


    /**
     * 展示商品信息
     */
    private fun showItemInfo(content: String, buttonText: String, buttonRightHint: String) {
        // The detail text always replaces the previous content, even when it is "".
        mBinding?.vipTvSubMonthSingle?.text = content
        //订阅按钮
        setBottomSubscribeButton(buttonText)
        //订阅按钮右侧提示文本
        if (TextUtils.isEmpty(buttonRightHint).not()) {
            mBinding?.vipBtSubscribeRightHint?.visibility = View.VISIBLE
            mBinding?.vipBtSubscribeRightHint?.text = buttonRightHint
        }
    }


    //订阅按钮
    private fun setBottomSubscribeButton(btString: String) {
        mBinding?.apply {
            vipBtSubscribe.apply {
                // The animation loops forever at 1.4 times normal speed. The font delegate returns
                // bold default for every font family, and the text delegate replaces every text
                // layer with btString whatever its input.
                setAnimation("lottie_sub_vip_blue_botton.json")
                repeatCount = ValueAnimator.INFINITE
                speed = 1.4f
                playAnimation()
                setFontAssetDelegate(object : FontAssetDelegate() {
                    override fun fetchFont(fontFamily: String?): Typeface {
                        return Typeface.DEFAULT_BOLD
                    }
                })
                val textDelegate = object : TextDelegate(vipBtSubscribe) {
                    override fun getText(input: String?) = btString
                }
                setTextDelegate(textDelegate)
            }
        }
    }


    /**
     * 初始化协议
     */
    private fun setBottomTvArticle() {
        val protocol_1 = getString(R.string.sub_member_service_protocol)//会员服务协议
        val protocol_2 = getString(R.string.sub_auto_renew_protocol)//自动续费服务协议

        // Built as e_2.j of the subscribe price text, then the yuan string, "/" and renewalPeriod.
        // mCurrentProduct!! throws if it is null; setView is called only after a non-null result.
        val price = kotlinx.coroutines.internal.e_2.j(mCurrentProduct?.sku?.subscribePrice.toString())
            .plus(getString(R.string.string_yuan))
            .plus("/")
            .plus(mCurrentProduct!!.renewalPeriod)
        val readTxt = getString(
            R.string.sub_vip_single_article_str, price
        )

        val spannableString = SpannableString(readTxt)
        // The formatted text must contain both protocol strings: if one is missing, indexOf gives
        // -1 and setSpan rejects that range. Each span covers exactly one protocol string,
        // starting at its first occurrence.
        val readTxtStart1 = readTxt.indexOf(protocol_1)
        val readTxtStart2 = readTxt.indexOf(protocol_2)

        // The service protocol link goes through DialogClickListener, which is given this
        // fragment; the renewal link is an anonymous span that calls clickRenewProtocol.
        val clickListener1 = DialogClickListener(this@SingleProductFragment)
        val clickListener2 = object : ColoredClickableSpan(null) {
            override fun onClick(widget: View) = clickRenewProtocol()
        }

        spannableString.setSpan(
            clickListener1,
            readTxtStart1,
            readTxtStart1 + protocol_1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            clickListener2,
            readTxtStart2,
            readTxtStart2 + protocol_2.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )


        // A transparent highlight keeps a tapped link from flashing a background color.
        context?.let {
            mBinding?.vipSingleBottomTvArticle?.highlightColor =
                ContextCompat.getColor(it, R.color.transparent)
        }
        mBinding?.vipSingleBottomTvArticle?.text = spannableString
        // Without LinkMovementMethod the clickable spans would not receive taps.
        mBinding?.vipSingleBottomTvArticle?.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * 点击自动续费协议
     */
    fun clickRenewProtocol() {
        context?.let {
            val title = it.getString(R.string.string_protocol_renewal)
            // Opens the renewal address read from the theme in onCreate, which is "" when the
            // attribute was missing.
            WebClientActivity.start(it, vipRenewalProtocol, title)
        }
    }

    /**
     * 点击会员服务协议
     */
    fun clickServiceProtocol() {
        context?.let {
            val title = it.getString(R.string.string_protocol_vip_service)
            WebClientActivity.start(it, vipServiceProtocol, title)
        }
    }


    /**
     * Hides loading first so the error dialog is not left under it; retrying calls initData(true),
     * which shows loading again. Nothing is shown when the fragment has no context.
     */
    fun showNetErrorDialog() {
        hideLoading()
        context?.let {
            SubNetErrorDialog(it) {
                initData(true)
            }.show()
        }
    }


    /**
     * 显示loading
     */
    fun showLoading() {
        // The isShowing check means repeated calls open the dialog only once.
        if (mLoadingDialog.isShowing.not()) {
            mLoadingDialog.show()
        }
    }

    /**
     * 隐藏loading
     */
    fun hideLoading() {
        // Safe to call when nothing is showing, as onDestroy and showNetErrorDialog do.
        if (mLoadingDialog.isShowing) {
            mLoadingDialog.dismiss()
        }
    }


    /**
     * 返回键处理
     */
    fun onBackPress() {
        // Does nothing while mIsCanClose is false.
        if (mIsCanClose) {
            requireActivity().finish()
        }
    }


    /**
     * isForeverVipSku chooses between the one-time purchase dialog and the auto-renewal dialog.
     * Both are shown on parentFragmentManager and finish the host activity from their callback.
     */
    fun showSuccessDialog(sku: Sku?) {
        if (PaySdkManager.isForeverVipSku(sku)) {
            ForeverVipBuySuccessDialog.newInstance()
                .showDialog(parentFragmentManager) {
                    activity?.finish()
                }
        } else {
            AutoRenewalVipBuySuccessDialog.newInstance()
                .showDialog(parentFragmentManager) {
                    activity?.finish()
                }
        }
    }

}
