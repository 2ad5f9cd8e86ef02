/*
 * Builds and runs a multi-product subscription purchase screen. onCreateView looks up the layout's
 * views by hand into a PayPageBinding held in mViewBinding, which every UI helper reads and
 * returns early from when it is null. onViewCreated then sets up the banner, the description
 * cards, the breathing pay button and two lifecycle-bound collectors. Data-fetch callbacks and
 * product selection feed updateCurrentSkuUi, which refreshes the renewal notice, the pay-channel
 * radio buttons and the clickable protocol text. Login starts from the header layer through
 * loginOrLogout and login, or from a purchase through onLogin; pay results are reported and
 * flagged on the host SubMultiProductsActivity.
 */
package com.mellalin.pay.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.airbnb.lottie.LottieAnimationView
import com.base.subscribe.PaySdkManager
import com.base.subscribe.base.SubBaseMultiFragment
import com.base.subscribe.base.SubBasePaySuccessDialog
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.base.dialog.SubBaseRetainDialog
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.mellalin.pay.SkuDataHolder
import com.base.subscribe.utils.SubSpannableUtil
import com.fondesa.recyclerviewdivider.dividerBuilder
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.callaren.phonelogin.PhoneLoginHelper
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.tools.pay.utils.ToastUtils
import com.mellalin.base.BaseActivity
import com.mellalin.base.utils.DensityUtils
import com.mellalin.base.utils.NetworkUtils
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.pay.PayHelper
import com.mellalin.pay.PayHelper.getNextSubPrice
import com.mellalin.pay.PayHelper.getSubProductCycle
import com.mellalin.pay.PayHelper.isSubProduct
import com.mellalin.pay.R
import com.mellalin.pay.login.BaseLoginHelper
import com.mellalin.pay.login.DefaultLoginHelper
import com.mellalin.pay.login.LoginCallbackAdapter
import com.mellalin.pay.report.PayReporter
import com.mellalin.pay.view.BannerView
import app.subscribe.ui.KeyboardLayoutListener
import ui.binding.PayPageBinding
import ui.dialog.MessageDialog
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import com.mellalin.base.utils.StatusBarUtils

class SubMultiProductsFragment : SubBaseMultiFragment() {
    /**
     * Assigned only in onCreateView, and only after every required view has been found, so a
     * non-null value always holds all the views listed there.
     */
    var mViewBinding: PayPageBinding? = null
    /**
     * Created lazily by breatheButton, then cancelled and cleared in onDestroyView so the next
     * view gets a fresh set that targets its own pay button.
     */
    private var mAnimatorSet: AnimatorSet? = null

    /**
     * Written by onFetchDataSuccess as haveProduct && canBuyProduct and collected through
     * collectCanShowProductGroup; as a StateFlow it starts at false and skips emissions equal to
     * its current value.
     */
    internal val canShowProductGroup = MutableStateFlow(false)
    /**
     * Recomputed from mProducts on every successful fetch; an empty product list makes it false.
     */
    internal var haveProduct: Boolean = false
    /**
     * Read in onFetchDataSuccess; while it stays false the emitted flag is false even when
     * products exist.
     */
    internal var canBuyProduct: Boolean = false

    /**
     * Lazy, so initView and onDestroyView both get the same listener instance, which
     * removeOnGlobalLayoutListener needs in order to find and drop it.
     */
    private val onClBottomLayoutListener: ViewTreeObserver.OnGlobalLayoutListener by lazy {
        KeyboardLayoutListener(1, this)
    }


    /**
     * Each collector gets its own coroutine because collecting a flow suspends until cancelled, so
     * a second collect in the same block would never start. repeatOnLifecycle restarts each block
     * whenever the fragment reaches CREATED and cancels it when the lifecycle drops below that
     * state.
     */
    private fun initObservers() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectCanShowProductGroup()
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                collectUserFlow()
            }
        }
    }

    /**
     * All three product areas switch together. GONE rather than INVISIBLE removes them from layout
     * entirely, so the rest of the page closes up when no product can be shown.
     */
    internal fun showProductGroup(needShowProduct: Boolean) {
        val mViewBinding = mViewBinding ?: return
        mViewBinding.clBottom.visibility = if (needShowProduct) View.VISIBLE else View.GONE
        mViewBinding.subRecyclerView.visibility = if (needShowProduct) View.VISIBLE else View.GONE
        mViewBinding.payChannelArea.visibility = if (needShowProduct) View.VISIBLE else View.GONE
    }

    private fun initView() {
        val mViewBinding = mViewBinding ?: return
        // The status bar spacer gets the real system status bar height; the params object is
        // changed in place before the first layout pass, so no extra request is made.
        val layoutParams: ViewGroup.LayoutParams = mViewBinding.statusBar.layoutParams
        layoutParams.height = StatusBarUtils.getStatusBarHeight(requireContext())
        // Runs before the rest of the setup so that the PLAN3 margins and background switch are in
        // place when the lists and button are configured.
        changeBg()

        // Four drawables become center-cropped ImageViews that are handed to the banner through a
        // BannerImageProxy, with auto-play on.
        mViewBinding.banner.apply {
            autoPlay = true
            val imgList = listOf(
                R.drawable.sub_banner1,
                R.drawable.sub_banner2,
                R.drawable.sub_banner3,
                R.drawable.sub_banner4,
            ).map { resId ->
                ImageView(context).apply {
                    setImageResource(resId)
                    scaleType = ImageView.ScaleType.CENTER_CROP
                }
            }
            setProxy(BannerImageProxy(), imgList)
        }

        // 切换自动续费勾选状态
        mViewBinding.subRenewalCheckBox.setOnClickListener { view ->
            updateAutoRenewalCheck(!view.isSelected)
        }

        // The box starts checked only when a pay config exists and its autoRenewalConfig is
        // present with autoRenewalChecked true; any missing piece leaves it unchecked.
        val payConfig = PayHelper.payConfig
        val autoRenewalConfig = payConfig?.autoRenewalConfig
        updateAutoRenewalCheck(payConfig != null && autoRenewalConfig != null &&
                    autoRenewalConfig.autoRenewalChecked
        )

        // Registered on the clBottom view's tree observer with the lazily created listener.
        mViewBinding.clBottom.viewTreeObserver.addOnGlobalLayoutListener(onClBottomLayoutListener)
        // A 10dp corner radius is converted once to pixels and shared by both shape models.
        val itemCornerRadius = DensityUtils.dpToPx(requireContext(), 10F).toFloat()

        // A default ShapeAppearanceModel has square corners, so only the listed corners are
        // rounded: this top card keeps its bottom-left corner square, and the bottom card below
        // keeps its bottom-right corner square.
        val topShapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setTopLeftCornerSize(itemCornerRadius)
            .setTopRightCornerSize(itemCornerRadius)
            .setBottomRightCornerSize(itemCornerRadius)
            .build()

        val bottomShapeAppearanceModel = ShapeAppearanceModel().toBuilder()
            .setTopLeftCornerSize(itemCornerRadius)
            .setTopRightCornerSize(itemCornerRadius)
            .setBottomLeftCornerSize(itemCornerRadius)
            .build()

        // Adds 1px divider lines between rows of the VIP description list, coloured white_2.
        requireContext().dividerBuilder().apply {
            colorRes(R.color.white_2)      // 分割线颜色
            size(1, TypedValue.COMPLEX_UNIT_PX)         // 分割线大小(px)
        }.build().addTo(mViewBinding.rvVipDesc)
        mViewBinding.rvVipDesc.adapter = PairInfoAdapter()

        mViewBinding.cvVipDesc.shapeAppearanceModel = topShapeAppearanceModel
        // Same 1px divider for the regular description list, in the sub_divider_regular colour.
        requireContext().dividerBuilder().apply {
            colorRes(R.color.sub_divider_regular)      // 分割线颜色
            size(1, TypedValue.COMPLEX_UNIT_PX)         // 分割线大小(px)
        }.build().addTo(mViewBinding.rvRegularDesc)
        mViewBinding.rvRegularDesc.adapter = PayInfoAdapter()

        mViewBinding.cvRegularDesc.shapeAppearanceModel = bottomShapeAppearanceModel
        // Started last, once the pay button exists in the bound view tree.
        breatheButton()

        // A single tap target that either starts login or asks to confirm logout, depending on the
        // current login state.
        mViewBinding.loginLayer.setOnClickListener {
            loginOrLogout()
        }

        mViewBinding.userSubManager.setOnClickListener {
            // 访问会员中心
            SubManagerActivity.launch(
                requireActivity(),
                R.string.sub_manager_title
            )
        }
    }

    /**
     * Pulses the pay button by scaling it through the keyframes 1 → 1.05 → 1 → 1.04 on X and 1 →
     * 1.05 → 1 → 1.03 on Y. With INFINITE repeats and REVERSE mode, each cycle plays the keyframes
     * forward and then backward. An existing set that is still running is cancelled and restarted
     * so the pulse begins again from the first keyframe.
     */
    private fun breatheButton() {
        val mViewBinding = mViewBinding ?: return
        if (mAnimatorSet == null) {
            mAnimatorSet = AnimatorSet()
            val purchaseBtn = mViewBinding.subBtPay
            val scaleX = ObjectAnimator.ofFloat(purchaseBtn, "scaleX", 1f, 1.05f, 1f, 1.04f)
            val scaleY = ObjectAnimator.ofFloat(purchaseBtn, "scaleY", 1f, 1.05f, 1f, 1.03f)
            // Setting duration on the AnimatorSet applies 1500ms to every child animation,
            // overriding their own durations.
            mAnimatorSet!!.duration = 1500
            scaleX.repeatCount = ValueAnimator.INFINITE
            scaleY.repeatCount = ValueAnimator.INFINITE
            scaleX.repeatMode = ValueAnimator.REVERSE
            scaleY.repeatMode = ValueAnimator.REVERSE
            mAnimatorSet!!.playTogether(scaleX, scaleY)
            mAnimatorSet!!.start()
        }
        if (mAnimatorSet!!.isRunning) {
            mAnimatorSet!!.cancel()
        }
        mAnimatorSet!!.start()
    }

    /**
     * Only the "PLAN3" value of PayHelper.currPlan changes the layout. The normal background group
     * is made INVISIBLE, which keeps its constraint anchors, the plan3Lot animation view is shown,
     * and the product list and pay button get 9dp and 10dp top margins. Every other plan value
     * keeps the layout's own defaults.
     */
    private fun changeBg() {
        val mViewBinding = mViewBinding ?: return
        val plan = PayHelper.currPlan
        when (plan) {
            "PLAN2" -> {

            }

            "PLAN3" -> {
                mViewBinding.groupNormalBg.visibility = View.INVISIBLE
                mViewBinding.plan3Lot.visibility = View.VISIBLE

                mViewBinding.subRecyclerView.apply {
                    // The cast assumes the list sits inside a ConstraintLayout; reassigning the
                    // params makes the view lay itself out again with the new margin.
                    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin =
                        DensityUtils.dpToPx(requireContext(), 9f)
                    setLayoutParams(layoutParams)
                }
                mViewBinding.subBtPay.apply {
                    val layoutParams = layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin =
                        DensityUtils.dpToPx(requireContext(), 10f)
                    setLayoutParams(layoutParams)
                }
            }

            else -> {

            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base class's value of closeDownTime is overwritten
        // with 0.
        closeDownTime = 0
    }

    /**
     * Returning true lets onViewCreated skip the loading indicator when SkuDataHolder already
     * holds local data for this page.
     */
    override fun isUseLocalData(): Boolean {
        return true
    }

    /**
     * The channel tip is shown only when the chosen SKU's payChannel is 5 and the product is a
     * subscription product; the rest of the SKU-dependent views are then refreshed.
     */
    override fun onProductSelectChanged(product: ProductEntity, position: Int) {
        LogHelper.d(TAG, "onProductSelectChanged()")
        mViewBinding?.subChannelTipLayout?.visibility =
            if ((product.sku.payChannel == 5) && product.isSubProduct) {
                View.VISIBLE
            } else {
                View.GONE
            }
        updateCurrentSkuUi()
    }

    /**
     * Hides the loading indicator, recomputes haveProduct and publishes the combined flag from a
     * separate coroutine. It then sets the channel tip for the current selection with the same
     * rule as onProductSelectChanged and refreshes the SKU-dependent views.
     */
    override fun onFetchDataSuccess() {
        hideLoading()
        haveProduct = !mProducts.isEmpty()
        lifecycleScope.launch {
            canShowProductGroup.emit(haveProduct && canBuyProduct)
        }
        // With no selected product, or a product without a sku, the tip stays GONE.
        mViewBinding?.subChannelTipLayout?.let { footerServiceView ->
            footerServiceView.visibility = getCurSelectedProduct()?.let { productInfo ->
                val sku = productInfo.sku
                if (sku != null &&
                    (sku.payChannel == 5) &&
                    productInfo.isSubProduct
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } ?: View.GONE
        }
        updateCurrentSkuUi()
    }

    /**
     * A failed fetch only hides the loading indicator; product views keep their current state.
     */
    override fun onFetchDataFailed() {
        hideLoading()
    }

    override fun createRenewalProtocolDialog(): SubBaseProtocolDialog {
        // The currently selected product is passed in as it stands and may be null when nothing is
        // selected.
        return SubProtocolDialog(getCurSelectedProduct())
    }

    override fun createExitRetainDialog(): SubBaseRetainDialog? {
        // Returning null supplies no retain dialog for this screen.
        return null
    }

    override fun createSubSuccessDialog(): SubBasePaySuccessDialog {
        return SubSuccessDialog()
    }

    override fun createSubAdapter(): SubBaseProductAdapter {
        // The adapter is created with the same page key that onBindPage uses for the local-data
        // check.
        return ProductPriceAdapter(onBindPage())
    }

    override fun payChanelConfig(): PayChanelConfig {
        // The allowed pay channels come from the current build flavor's configuration in
        // PayHelper.
        return PayChanelConfig(PayHelper.currentFlavorSupportPayChannel())
    }

    override fun setDeleteLineText(sourceString: String): CharSequence {
        // The strike-through is built by SubSpannableUtil with "&" as its second argument.
        return SubSpannableUtil.addDeleteLine(sourceString, "&")
    }


    /**
     * Builds the clickable agreement text under the pay button. A subscription SKU gets a text
     * formatted from renewService, renewProtocol and a priceInfo that is itself built from the
     * next renewal price and cycle. The renewal checkbox is shown and the pay tip hidden. Any
     * other SKU gets a text that holds only the protocol link. Spans are placed at the first
     * indexOf match of each inserted string. For example, if renewProtocol were "Terms" inside
     * "Read Terms", the span would cover 5 until 10.
     */
    private fun parseBottomStrSub(productInfo: ProductEntity) {
        val sub = productInfo.sku ?: return
        val renewProtocol = getString(R.string.v_m_s_a)
        val renewService = getString(R.string.v_a_r_p)
        val check = sub.isSubProduct()
        if (check) {
            mViewBinding?.subRenewalCheckBox?.visibility = View.VISIBLE
            mViewBinding?.subBtPayTip?.visibility = View.GONE
            val priceInfo = getString(
                R.string.full_product_stress,
                sub.getNextSubPrice(),
                sub.getSubProductCycle(requireContext(), false)
            )
            val subSpannedInfo = SpannableString(
                getString(
                    R.string.sub_card_title_renewal_service,
                    renewService, renewProtocol, priceInfo
                )
            )

            // Each inserted string must appear verbatim in the formatted text; otherwise indexOf
            // returns -1 and setSpan throws IndexOutOfBoundsException.
            val protocolIndex = subSpannedInfo.indexOf(renewProtocol)
            subSpannedInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.vipServiceClick?.invoke()
                }

                // Overriding without calling super leaves out ClickableSpan's default underline
                // and link colour, so the link is drawn only in sub_green_3 with no shadow.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.sub_green_3)
                    ds.clearShadowLayer()
                }
            }, protocolIndex, protocolIndex + renewProtocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            val serviceIndex = subSpannedInfo.indexOf(renewService)
            subSpannedInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.autoRenewalCallback?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.sub_green_3)
                    ds.clearShadowLayer()
                }
            }, serviceIndex, serviceIndex + renewService.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The price part is recoloured with a fixed colour parsed from a hex string, and it is
            // not clickable.
            val priceIndex = subSpannedInfo.indexOf(priceInfo)
            subSpannedInfo.setSpan(
                ForegroundColorSpan(Color.parseColor("#6C6C60")),
                priceIndex, priceIndex + priceInfo.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            mViewBinding?.tvProtocol?.apply {
                // ClickableSpan clicks are only delivered when the TextView uses
                // LinkMovementMethod; the transparent highlight hides the tap highlight on the
                // spanned text.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
                text = subSpannedInfo
            }
        } else {
            // For non-subscription products this GONE replaces the INVISIBLE that updateProtocol
            // set just before; subBtPayTip is left in whatever state it already had.
            mViewBinding?.subRenewalCheckBox?.visibility = View.GONE
            val subSpannedInfo = SpannableString(
                getString(
                    R.string.sub_card_title_one_service,
                    renewProtocol
                )
            )

            val protocolIndex = subSpannedInfo.indexOf(renewProtocol)
            subSpannedInfo.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.vipServiceClick?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.sub_green_3)
                    ds.clearShadowLayer()
                }
            }, protocolIndex, protocolIndex + renewProtocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            mViewBinding?.tvProtocol?.apply {
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = ContextCompat.getColor(requireContext(), R.color.transparent)
                text = subSpannedInfo
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading indicator appears unless local data is in use and SkuDataHolder already
        // holds products for this page; onFetchDataSuccess and onFetchDataFailed hide it again.
        if (!isUseLocalData() || !SkuDataHolder.isLocalMultiHadData(onBindPage())) {
            showLoading()
        }
        initView()
        initObservers()
    }

    override fun onDestroyView() {
        // Listener removal and animator cleanup happen before super.onDestroyView. Nulling the set
        // makes breatheButton build a new one for the next view instead of animating the old
        // button.
        activity?.window?.decorView?.viewTreeObserver?.removeOnGlobalLayoutListener(onClBottomLayoutListener)
        mAnimatorSet?.cancel()
        mAnimatorSet = null
        super.onDestroyView()
    }

    /**
     * Refreshes everything that depends on the chosen product: the renewal notice, then the
     * pay-way radios, then the protocol text and checkbox. Without a selected product, the notice
     * and protocol are left untouched, while updatePayWay still shows the radio group.
     */
    private fun updateCurrentSkuUi() {
        getCurSelectedProduct()?.let { productInfo ->
            mViewBinding?.subRenewalNotice?.visibility =
                if (productInfo.isSubProduct) View.VISIBLE else View.GONE
        }
        updatePayWay()
        updateProtocol()
    }

    /**
     * The radio group is always shown. For a selected product, rbAliPay is visible when
     * supportPayChannel contains 1 and rbWxPay when it contains 0, and the rbPayLine separator
     * appears only when both are visible. Checked states come from the product's default flags.
     * When neither default is set, rbWxPay is preferred if supported, otherwise rbAliPay. Example:
     * a product supporting only [1] with no defaults shows just rbAliPay and checks it.
     */
    private fun updatePayWay() {
        val mViewBinding = mViewBinding ?: return
        mViewBinding.rgPayWay.visibility = View.VISIBLE
        val productInfo = getCurSelectedProduct()
        if (productInfo != null) {
            mViewBinding.rbWxPay.visibility = View.GONE
            mViewBinding.rbPayLine.visibility = View.GONE
            val isSupportZfb = productInfo.supportPayChannel().contains(1)
            val isSupportWx = productInfo.supportPayChannel().contains(0)
            mViewBinding.rbAliPay.visibility = if (isSupportZfb) View.VISIBLE else View.GONE
            mViewBinding.rbWxPay.visibility = if (isSupportWx) View.VISIBLE else View.GONE
            mViewBinding.rbPayLine.visibility = if (isSupportWx && isSupportZfb) View.VISIBLE else View.GONE
            mViewBinding.rbAliPay.isChecked = productInfo.isDefaultSelectedZhiFuBaoPay
            mViewBinding.rbWxPay.isChecked = productInfo.isDefaultSelectedWxPay
            if (!mViewBinding.rbAliPay.isChecked && !mViewBinding.rbWxPay.isChecked) {
                if (isSupportWx) {
                    mViewBinding.rbWxPay.isChecked = true
                } else if (isSupportZfb) {
                    mViewBinding.rbAliPay.isChecked = true
                }
            }
        }
    }

    override fun getPayChannel(): Int {
        // Returns 0 only when rbWxPay is checked and 1 in every other case, including a null
        // binding or no checked radio; these are the same codes that updatePayWay reads from
        // supportPayChannel.
        return if (mViewBinding?.rbWxPay?.isChecked == true) 0 else 1
    }

    private fun hideLoading() {
        (requireActivity() as BaseActivity).hideLoading()
    }

    private fun showLoading() {
        (requireActivity() as BaseActivity).showLoading()
    }

    internal fun updateUserInfo(userInfo: User?) {
        // The binding is captured before launching, so the coroutine applies the user info to the
        // views that were current at call time.
        val mViewBinding = mViewBinding ?: return
        lifecycleScope.launch {
            applyUserInfo(userInfo, mViewBinding)
        }
    }

    /**
     * Sets the checkbox to INVISIBLE, which keeps its space, for non-subscription products;
     * parseBottomStrSub then runs and may override it.
     */
    private fun updateProtocol() {
        getCurSelectedProduct()?.let { product ->
            mViewBinding?.subRenewalCheckBox?.visibility =
                if (product.isSubProduct) View.VISIBLE else View.INVISIBLE
            parseBottomStrSub(product)
        }
    }

    /**
     * Inflates without attaching and checks each required view in turn inside a do-while(false)
     * block used as a breakable scope. missingId is updated before every lookup, so a failed
     * lookup breaks out with the id of the absent view, which is turned into a resource name in
     * the thrown exception. headerLayout, subChannelTipIcon, subChannelTipText and tvTitle are
     * only checked to exist and are not kept.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rootView = inflater.inflate(R.layout.sub_fragment_products, container, false)
        // 逐个查找必需的子视图，缺失时抛出异常并给出资源名
        var missingId = R.id.headerLayout
        do {
            ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: break
            missingId = R.id.banner
            val banner = ViewBindings.findChildViewById<BannerView>(rootView, missingId) ?: break
            missingId = R.id.clBottom
            val clBottom = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: break
            missingId = R.id.cvRegularDesc
            val cvRegularDesc = ViewBindings.findChildViewById<MaterialCardView>(rootView, missingId) ?: break
            missingId = R.id.cvVipDesc
            val cvVipDesc = ViewBindings.findChildViewById<MaterialCardView>(rootView, missingId) ?: break
            missingId = R.id.loginLayer
            val loginLayer = ViewBindings.findChildViewById<Layer>(rootView, missingId) ?: break
            missingId = R.id.ivAvatar
            val ivAvatar = ViewBindings.findChildViewById<ShapeableImageView>(rootView, missingId) ?: break
            missingId = R.id.groupNormalBg
            val groupNormalBg = ViewBindings.findChildViewById<Group>(rootView, missingId) ?: break
            missingId = R.id.scrollView
            val scrollView = ViewBindings.findChildViewById<NestedScrollView>(rootView, missingId) ?: break
            missingId = R.id.payChannelArea
            val payChannelArea = ViewBindings.findChildViewById<ConstraintLayout>(rootView, missingId) ?: break
            missingId = R.id.tvProtocol
            val tvProtocol = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.plan3Lot
            val plan3Lot = ViewBindings.findChildViewById<LottieAnimationView>(rootView, missingId) ?: break
            missingId = R.id.rbAliPay
            val rbAliPay = ViewBindings.findChildViewById<RadioButton>(rootView, missingId) ?: break
            missingId = R.id.rbPayLine
            val rbPayLine = ViewBindings.findChildViewById<View>(rootView, missingId) ?: break
            missingId = R.id.rbWxPay
            val rbWxPay = ViewBindings.findChildViewById<RadioButton>(rootView, missingId) ?: break
            missingId = R.id.rgPayWay
            val rgPayWay = ViewBindings.findChildViewById<RadioGroup>(rootView, missingId) ?: break
            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            val root = rootView as ConstraintLayout
            missingId = R.id.rvRegularDesc
            val rvRegularDesc = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: break
            missingId = R.id.rvVipDesc
            val rvVipDesc = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: break
            missingId = R.id.statusBar
            val statusBar = ViewBindings.findChildViewById<View>(rootView, missingId) ?: break
            missingId = R.id.subChannelTipIcon
            ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: break
            missingId = R.id.subChannelTipText
            ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: break
            missingId = R.id.subBtPay
            val subBtPay = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.subBtPayTip
            val subBtPayTip = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.subChannelTipLayout
            val subChannelTipLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: break
            missingId = R.id.subRecyclerView
            val subRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, missingId) ?: break
            missingId = R.id.subRenewalCheckBox
            val subRenewalCheckBox = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: break
            missingId = R.id.subRenewalNotice
            val subRenewalNotice = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.titleBar
            val titleBar = ViewBindings.findChildViewById<View>(rootView, missingId) ?: break
            missingId = R.id.tvTitle
            ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.tvUserDesc
            val tvUserDesc = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.userVipIcon
            val userVipIcon = ViewBindings.findChildViewById<ImageView>(rootView, missingId) ?: break
            missingId = R.id.userName
            val userName = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break
            missingId = R.id.userSubManager
            val userSubManager = ViewBindings.findChildViewById<TextView>(rootView, missingId) ?: break

            // The arguments are positional, so their order must match the PayPageBinding
            // constructor's parameter order exactly.
            mViewBinding = PayPageBinding(
                root,
                banner,
                clBottom,
                cvRegularDesc,
                cvVipDesc,
                loginLayer,
                ivAvatar,
                groupNormalBg,
                scrollView,
                payChannelArea,
                tvProtocol,
                plan3Lot,
                rbAliPay,
                rbPayLine,
                rbWxPay,
                rgPayWay,
                rvRegularDesc,
                rvVipDesc,
                statusBar,
                subBtPay,
                subBtPayTip,
                subChannelTipLayout,
                subRecyclerView,
                subRenewalCheckBox,
                subRenewalNotice,
                titleBar,
                tvUserDesc,
                userVipIcon,
                userName,
                userSubManager,
            )
            // Leaving through return skips the throw below; only a break reaches it.
            return root
        } while (false)
        // getResourceName turns the recorded id into its full resource name for the error message.
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    fun updateAutoRenewalCheck(checked: Boolean) {
        val mViewBinding = mViewBinding ?: return
        // The selected state doubles as the stored check value; the click listener in initView
        // reads it back and inverts it.
        mViewBinding.subRenewalCheckBox.isSelected = checked
    }

    private fun loginOrLogout() {
        // When the user is logged in, a confirmation dialog is shown, and its keyInterceptor runs
        // logout with a DismissDialogAction for that dialog and returns true. Otherwise the
        // "right_now" login entry is reported and login starts with its default no-op callback.
        if (BaseLoginHelper.isLoggedIn()) {
            MessageDialog(requireContext()).apply {
                setMessageText(R.string.login_logout_desc)
                setNegativeText(R.string.vip_confirm)
                setPositiveText(R.string.vip_cancel)
                keyInterceptor = { dialog ->
                    logout(DismissDialogAction(dialog))
                    true
                }
                show()
            }
        } else {
            PayReporter.openLogin("right_now")
            login()
        }
    }

    /**
     * After a login, a VIP user sees a toast and the given activity is finished; any other user
     * carries on with the pending payment through continuePayAfterLogin.
     */
    internal fun onAppLoginSuccess(act: Activity, isVip: Boolean) {
        hideLoading()
        if (isVip) {
            ToastUtils.showToast(R.string.success_present_exchange)
            act.finish()
        } else {
            continuePayAfterLogin()
        }
    }

    /**
     * Checks connectivity before opening any login page and caches the ConnectivityManager in
     * NetworkUtils on first use. On API 23 and above, the active network must report
     * NET_CAPABILITY_INTERNET; below that, the active NetworkInfo must be connected and available.
     * Without a connection, "-1_net_err" is reported, a toast is shown and the login page is never
     * opened.
     */
    private fun login(onLoggedIn: () -> Unit = {}) {
        // 检查当前网络是否可用
        val context = requireContext()
        if (NetworkUtils.connectivityManager == null) {
            NetworkUtils.connectivityManager =
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        }
        val manager = NetworkUtils.connectivityManager
        val connected = if (manager != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val activeNetwork = manager.activeNetwork
                val capabilities = if (activeNetwork != null) manager.getNetworkCapabilities(activeNetwork) else null
                capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
            } else {
                val activeNetworkInfo = manager.activeNetworkInfo
                activeNetworkInfo != null && activeNetworkInfo.isConnected && activeNetworkInfo.isAvailable
            }
        } else {
            false
        }
        if (!connected) {
            PayReporter.loginFail("-1_net_err")
            ToastUtils.showToast(R.string.dikaya_net_err)
            return
        }
        val loginHelper = DefaultLoginHelper
        loginHelper.login(requireActivity(), object : LoginCallbackAdapter() {
            // Holds the type from onLoginOpen so an SMS success is reported with its entry; for
            // example, onLoginOpen("dire_open") followed by onLoginSuccess("sms_login") reports
            // "dire_open_sms_login", while every other type is reported unchanged.
            private var loginType = ""
            override fun onLoginSuccess(type: String) {
                var loginWay = type
                if (type == "sms_login") {
                    loginWay = loginType + "_" + type
                }
                PaySdk.onLoginSuccess()
                PayReporter.loginSuccess(loginWay)
                ToastUtils.showToast(R.string.login_success)
                // The user refresh runs in its own coroutine, so onLoggedIn is called without
                // waiting for it to finish.
                lifecycleScope.launch {
                    refreshLoginUser()
                }
                onLoggedIn()
            }

            override fun onLoginFailed(
                type: String,
                code: String,
                reason: String,
                msg: String
            ) {
                // The failure key joins code and reason with "_"; for example, code "-1" and
                // reason "net_err" give "-1_net_err", which maps to dikaya_net_err. A
                // "one_key_login" failure always shows failure_present_login, and any key not
                // listed shows susspended_present_launch.
                PayReporter.loginFail(code + "_" + reason)
                if (type == "one_key_login") {
                    ToastUtils.showToast(R.string.failure_present_login)
                } else {
                    val tipRes = when (code + "_" + reason) {
                        "401_H4002" -> {
                            R.string.huawei_signature_error
                        }

                        "-1_net_err" -> {
                            R.string.dikaya_net_err
                        }

                        "300_H3017" -> {
                            R.string.present_account
                        }

                        else -> {
                            R.string.susspended_present_launch
                        }
                    }
                    ToastUtils.showToast(tipRes)
                }
            }

            fun onOneClickLogin() {
                PayHelper.reportCallback?.invoke("one_click_login", "one_ck", "one_ck", 0)
            }

            // Remembers the entry type for later success reporting; a "dire_open" entry is also
            // reported as a code login.
            override fun onLoginOpen(type: String) {
                loginType = type
                if (type == "dire_open") {
                    PayHelper.reportCallback?.invoke("code_login", "code", "code", 0)
                }
            }

            // Only the "huawei" platform is handled here: loginHuawei runs, and on success repeats
            // the onLoginSuccess steps, except that the type is reported without the SMS prefix.
            override fun handleLogin(type: String, platform: String) {
                if (platform == "huawei") {
                    loginHuawei {
                        PaySdk.onLoginSuccess()
                        PayReporter.loginSuccess(type)
                        ToastUtils.showToast(R.string.login_success)
                        lifecycleScope.launch {
                            refreshLoginUser()
                        }
                        onLoggedIn()
                    }
                }
            }
        })
    }

    /**
     * Closes the PhoneLoginHelper login page and shows loading before the forced login starts.
     * Both outcomes hide the loading indicator; success ignores the returned user and runs
     * onLoggedIn, while an error is logged and shown as the generic susspended_present_launch
     * toast.
     */
    private fun loginHuawei(onLoggedIn: () -> Unit) {
        PhoneLoginHelper.closeLoginPage()
        showLoading()
        PaySdkManager.forceLoginHuaWeiWithoutCheckEnv(requireActivity(), object : LoginListener {
            override fun onStart() {}
            override fun onSuccess(user: User?) {
                hideLoading()
                onLoggedIn()
            }

            override fun onError(code: Int, messageInfo: String, message: String) {
                LogHelper.d(
                    TAG,
                    "onError() code = " + code + " , " + messageInfo + ", " + message
                )
                hideLoading()
                ToastUtils.showToast(R.string.susspended_present_launch)
            }
        })
    }

    /**
     * A login started from a purchase and reported as "buy_login"; nothing happens when the
     * fragment has no activity. On success, PaySdk.queryUser() runs inside a coroutine, and its
     * VIP result decides in onAppLoginSuccess whether the activity finishes or payment continues.
     */
    override fun onLogin() {
        LogHelper.d(TAG, "onLogin()")
        PayReporter.openLogin("buy_login")
        val loginActivity = activity
        if (loginActivity != null) {
            DefaultLoginHelper.login(loginActivity, object : LoginCallbackAdapter() {
                override fun onLoginSuccess(type: String) {
                    lifecycleScope.launch {
                        PaySdk.queryUser()
                        onAppLoginSuccess(loginActivity, PaySdk.isVip())
                    }
                }

                override fun onLoginFailed(
                    type: String,
                    code: String,
                    reason: String,
                    msg: String
                ) {
                    // super runs first, and "one_key_login" failures then get no toast here. Other
                    // keys use the same code_reason mapping as login(), with different strings for
                    // "401_H4002" and "-1_net_err".
                    super.onLoginFailed(type, code, reason, msg)
                    if (type == "one_key_login") {
                        return
                    }
                    val tipRes = when (code + "_" + reason) {
                        "401_H4002" -> {
                            R.string.login_signature_error
                        }

                        "-1_net_err" -> {
                            R.string.net_err_retry
                        }

                        "300_H3017" -> {
                            R.string.present_account
                        }

                        else -> {
                            R.string.susspended_present_launch
                        }
                    }
                    ToastUtils.showToast(tipRes)
                }

                // The "huawei" platform reports its entry click and logs in through loginHuawei
                // with a ThirdPlatformLoginAction bound to this fragment and activity; "honor"
                // only reports the click.
                override fun handleLogin(type: String, platform: String) {
                    super.handleLogin(type, platform)
                    if (platform == "huawei") {
                        PayHelper.reportCallback?.invoke("click_hw_login_entry", "ck_hw", "ck_hw", 0)
                        loginHuawei(ThirdPlatformLoginAction(this@SubMultiProductsFragment, loginActivity))
                    }
                    if (platform == "honor") {
                        PayHelper.reportCallback?.invoke("click_honor_login_entry", "ck_honor", "ck_honor", 0)
                    }
                }
            })
        }
    }

    /**
     * Loading is shown inside the coroutine and hidden after either outcome. Only a successful
     * DefaultLoginHelper.logout() clears the local user info, refreshes the user and runs
     * onLoggedOut, which dismisses the confirmation dialog when called from loginOrLogout. A
     * failure only shows a toast and leaves the dialog open.
     */
    private fun logout(onLoggedOut: () -> Unit) {
        lifecycleScope.launch {
            showLoading()
            val logout = DefaultLoginHelper.logout()
            if (logout) {
                ToastUtils.showToast(R.string.present_logout_success)
                PaySdkManager.clearLocalUserInfo()
                refreshUserAfterLogout()
                onLoggedOut()
            } else {
                ToastUtils.showToast(R.string.failure_present_cancellation)
            }
            hideLoading()
        }
    }

    /**
     * The host must be a SubMultiProductsActivity. Its paySuccess flag is set and the success is
     * reported with the activity's source, the SKU id prefixed with "p_" (id 12 gives "p_12") and
     * the current plan, and then openMainCallback runs if one is set.
     */
    override fun onPaySuccess(product: ProductEntity) {
        super.onPaySuccess(product)
        val sourceViewModel =
            (requireActivity() as SubMultiProductsActivity)
        sourceViewModel.paySuccess = true
        PayReporter.reportPaySuccess(
            sourceViewModel.source,
            "p_" + product.sku.id, PayHelper.currPlan
        )
        PayHelper.openMainCallback?.invoke()
    }

    override fun onPayFailed(code: Int, msg: String) {
        super.onPayFailed(code, msg)
        val sourceViewModel =
            (requireActivity() as SubMultiProductsActivity)
        // The failure reason is built as "pay_fail_" plus the code, so code 6 is reported as
        // "pay_fail_6".
        PayReporter.reportPayFail(sourceViewModel.source, "pay_fail_$code")
    }

    override fun onBindPage(): String {
        // This page key is used both for the product adapter and for the SkuDataHolder local-data
        // check in onViewCreated.
        return PayHelper.getSkuPage()
    }

    companion object {
        private const val TAG = "SubMultiProductsFragment"
    }
}
