/*
 * Runs the multi-product purchase page, from loading a product list through channel selection and
 * payment. Products come either from newInstance or from MultProductViewModel, whose actionFlow
 * states the fragment collects to fill the adapter, set the selected product, or show the network
 * error view. The adapter's selection and those states both write mCurrentProduct, which the pay
 * button reads. The agreement checkbox, a three-second close timer, the back-press callback and
 * the exit retention dialog decide how the page may be left. A purchase result is forwarded to
 * subCallback when it comes through the exit dialog.
 */
package com.base.subscribe.module.product

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.SubCallback
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.LoadDialog
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.module.product.dialog.VipExpireDialog
import com.base.subscribe.module.web.WebClientActivity
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import app.subscribe.ui.ClickDelegate
import app.subscribe.ui.ClickableLinkSpan
import com.base.subscribe.utils.MyCountDownTimer
import com.mellalin.pay.ui.ProductPriceAdapter
import com.tools.pay.PaySdk
import common.MultProductBinding
import app.subscribe.ui.FetchUserInfoAction
import app.subscribe.ui.HandlePayAction
import app.subscribe.ui.MultProductBackCallback
import app.subscribe.ui.MultProductCountDownCallback
import app.subscribe.ui.PayCancelAction
import app.subscribe.ui.PayChannelConfigDefaults
import app.subscribe.ui.PayFailureCallback
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.airbnb.lottie.FontAssetDelegate
import com.base.subscribe.utils.mainScope
import app.subscribe.ui.FlagState
import app.subscribe.ui.ProductEntityState
import app.subscribe.ui.ProductListState
import app.subscribe.ui.ThrowableCallbackHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MultProductFragment : Fragment() {
    val viewModel: MultProductViewModel by viewModels()
    lateinit var viewBinding: MultProductBinding
    var mSource: String = ""
    var subCallback: SubCallback? = null
    /**
     * Replaced by newInstance. onCreate takes its first listed channel as the initial selection.
     */
    private var payChanelConfig: PayChanelConfig = PayChannelConfigDefaults.defaultConfig
    private var initProducts: List<ProductEntity> = emptyList()
    var currentSelectedPayChanel: Int = PaySdk.PAY_CHANNEL_ALI
    /**
     * Set when a fetch starts; the FlagState branch measures from it how long the loading dialog
     * has been showing.
     */
    var netRetryTimeStamp = 0L
    @JvmField var mIsCanClose = false
    @JvmField var isShowCloseIcon = true
    private var mCurrentProduct: ProductEntity? = null
    private var mCloseTimer: MyCountDownTimer? = null
    /**
     * Created on first use. requireContext means it must not be touched while the fragment is
     * detached.
     */
    private val mLoadingDialog by lazy { LoadDialog(requireContext()) }
    val productAdapter by lazy { ProductPriceAdapter(PaySdkManager.PAGE_MULTIPLE) }

    companion object {
        @JvmStatic
        fun newInstance(
            source: String, products: List<ProductEntity>, payChanelConfig: PayChanelConfig, callback: SubCallback?
        ): MultProductFragment = MultProductFragment().apply {
            arguments = Bundle().apply { putString("source", source) }
            this.payChanelConfig = payChanelConfig
            initProducts = products
            subCallback = callback
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mSource = arguments?.getString("source") ?: ""
        // For example, a config listing [0, 1] selects channel 0. An empty list keeps the
        // PAY_CHANNEL_ALI default.
        currentSelectedPayChanel = payChanelConfig.supportPayChanelList.firstOrNull() ?: currentSelectedPayChanel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mult_product, container, false)
        // id always holds the resource id of the view being looked up. If a lookup fails, the
        // exception after the block names exactly that view.
        var id = R.id.second_recycler
        // Each lookup returns from the labelled block when its view is absent. Only when all seven
        // are found does the return inside it leave onCreateView with the inflated view.
        run bind@{
            val secondRecycler = ViewBindings.findChildViewById<RecyclerView>(view, id) ?: return@bind
            id = R.id.tv_close_timer
            val countDownText = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.iv_close
            val closeButton = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.cb_agreement
            val cbAgreement = ViewBindings.findChildViewById<CheckBox>(view, id) ?: return@bind
            id = R.id.bt_pay
            val payButton = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.net_error
            val netError = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            id = R.id.tvNetErrRetry
            // The retry view is searched inside netError, not the root, so it must be a descendant
            // of the error layout.
            val netRetry = ViewBindings.findChildViewById<View>(netError, id) ?: return@bind
            viewBinding = MultProductBinding(
                view as FrameLayout, secondRecycler, countDownText, closeButton, cbAgreement, payButton, netError, netRetry
            )
            return view
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registered with viewLifecycleOwner so the callback is removed when this view is
        // destroyed, not held by the activity afterwards.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, MultProductBackCallback(this))
        viewBinding.secondRecycler.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        viewBinding.secondRecycler.adapter = productAdapter
        // Each selection in the adapter replaces mCurrentProduct; the position argument is
        // ignored.
        productAdapter.onSelectChanged = { product, _ -> parseSelectedProduct(product) }
        viewBinding.closeButton.setOnClickListener { PayCancelAction(this).invoke() }
        // With no product selected yet, tapping pay does nothing.
        viewBinding.payButton.setOnClickListener { mCurrentProduct?.let { clickPay(it) } }
        viewBinding.netRetry.setOnClickListener { fetchProduct(true) }
        // The agreement's two protocol names open the protocols the pages' theme names.
        val service = getString(R.string.sub_member_service_protocol)
        // The negative number is used only when the theme does not define subLinkSpanColor.
        val linkColor = themeAttrs { getColor(R.styleable.SubscribeTheme_subLinkSpanColor, -0xd87d01) }
        viewBinding.cbAgreement.text = SpannableString(service + getString(R.string.sub_auto_renew_protocol)).apply {
            // The spans split the text at service.length. For example, a 6-character service name
            // and an 8-character renewal name give ranges 0–6 and 6–14. Exclusive-exclusive flags
            // keep text inserted at either edge out of a span.
            setSpan(ClickDelegate(linkColor, 0, this@MultProductFragment), 0, service.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(ClickableLinkSpan(this@MultProductFragment, linkColor, 0), service.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // Without LinkMovementMethod the TextView does not route taps to clickable spans, and the
        // spans would only colour the text.
        viewBinding.cbAgreement.movementMethod = LinkMovementMethod.getInstance()
        // A three-second countdown ticking once per second; its callback object receives this
        // fragment.
        mCloseTimer = MyCountDownTimer(3 * 1000L, 1000L)
        mCloseTimer?.start(MultProductCountDownCallback(this))
        // The flow collection is started before the list is filled or fetched, so states emitted
        // by the fetch below are observed.
        initObserverData()
        if (initProducts.isNotEmpty()) {
            initProductList(initProducts)
            // The first product flagged isDefaultSelected wins; without one the first product is
            // selected. The list is known to be non-empty here.
            parseSelectedProduct(initProducts.firstOrNull { it.isDefaultSelected } ?: initProducts[0])
        } else {
            fetchProduct(false)
        }
    }

    override fun onDestroy() {
        // The timer is cancelled so its callback cannot reach this fragment after destruction.
        mCloseTimer?.cancel()
        hideLoading()
        super.onDestroy()
    }

    private fun fetchProduct(isRetry: Boolean) {
        // The timestamp is taken before the request so the one-second minimum for the loading
        // dialog counts from the tap or first load.
        netRetryTimeStamp = System.currentTimeMillis()
        showLoading()
        viewModel.fetchProduct(mSource, isRetry)
    }

    fun initProductList(products: List<ProductEntity>) {
        // Any loading dialog from fetchProduct is closed as soon as a list arrives, whether passed
        // in or from the view model.
        hideLoading()
        productAdapter.setProducts(products)
    }

    fun parseSelectedProduct(product: ProductEntity?) {
        // A null product clears the selection, which disables the pay button's action.
        mCurrentProduct = product
    }

    fun showNetworkError(show: Boolean) {
        viewBinding.netError.visibility = if (show) View.VISIBLE else View.GONE
    }

    fun showLoading() {
        // The isShowing checks make repeated show and hide calls harmless, for example hideLoading
        // from both a list state and onDestroy.
        if (!mLoadingDialog.isShowing) mLoadingDialog.show()
    }

    fun hideLoading() {
        if (mLoadingDialog.isShowing) mLoadingDialog.dismiss()
    }

    /** A subscription needs the renewal terms agreed first; the notice dialog agrees and pays. */
    private fun clickPay(product: ProductEntity) {
        // Products that are not subscriptions pay at once, whatever the checkbox state.
        if (product.isSubProduct && !viewBinding.cbAgreement.isChecked) {
            MemberNoticeDialog(requireContext(), product, HandlePayAction(this, product)).show()
        } else {
            handlePay(product, currentSelectedPayChanel)
        }
    }

    fun handlePay(product: ProductEntity, payChanel: Int) {
        // The SKU depends on the channel, so the same product can map to different SKUs per
        // channel. Both callbacks receive the channel, product, this fragment and SKU.
        val sku = product.getPaySku(payChanel)
        PaySdk.pay(
            activity, sku,
            paySuccess = FetchUserInfoAction(payChanel, product, this, sku),
            payFail = PayFailureCallback(payChanel, product, this, sku)
        )
    }

    private fun <T> themeAttrs(read: android.content.res.TypedArray.() -> T): T =
        requireContext().theme.obtainStyledAttributes(SubInitManager.subConfig.themeRes, R.styleable.SubscribeTheme)
            .run { read().also { recycle() } }

    fun clickProService() = WebClientActivity.start(
        context, themeAttrs { getString(R.styleable.SubscribeTheme_vipServiceProtocol) }, getString(R.string.string_protocol_vip_service)
    )

    fun clickproRenewal() = WebClientActivity.start(
        context, themeAttrs { getString(R.styleable.SubscribeTheme_vipRenewalProtocol) }, getString(R.string.string_protocol_renewal)
    )

    /** A user who is not VIP is offered the exit dialog's product before the page closes. */
    fun isShowExitDetainmentDialog() = !UserManager.isVip()

    /**
     * Shows the retention dialog with the server's exit product. Without one, or once the dialog
     * is closed or its purchase ended, the page closes; its purchase ends like this page's.
     */
    fun tryShowExitDialog() {
        val dialog = VipExpireDialog.newInstance(mSource, payChanelConfig)
        // Results are forwarded with this page's mSource, so the host callback sees the same
        // source as for a purchase made on this page.
        dialog.subCallback = object : BaseSubDialog.SubDialogCallback {
            override fun paySuccess(productEntity: ProductEntity?) {
                subCallback?.paySuccess(mSource, productEntity)
            }

            override fun payFailed(productEntity: ProductEntity?, code: Int, msg: String) {
                subCallback?.payFailed(mSource, productEntity, code, msg)
            }

            override fun onDismiss() {
                activity?.finish()
            }
        }
        // The first lambda shows the dialog once an exit product is found, and its own closing
        // lambda finishes the activity. The second lambda covers the case with no exit product.
        dialog.fetchExitProduct({ dialog.showDialog(parentFragmentManager) { activity?.finish() } }, { activity?.finish() })
    }

    private fun initObserverData() {
        lifecycleScope.launch {
            launch {
                // flowWithLifecycle collects only while the lifecycle is at least STARTED and
                // restarts when it returns. distinctUntilChanged drops a state equal to the one
                // just handled.
                viewModel.actionFlow.flowWithLifecycle(lifecycle).distinctUntilChanged().collect { action ->
                    when {
                        action is ProductListState -> {
                            // A successful list hides any earlier network error before the list is
                            // shown.
                            showNetworkError(false)
                            initProductList(action.products)
                        }

                        action is ProductEntityState -> {
                            parseSelectedProduct(action.productEntity)
                        }

                        action is FlagState -> {
                            // For example, a flag 300 ms after fetchProduct gives delayTimeStamp
                            // 300 and delayTime 700. The coroutine then waits 700 ms before hiding
                            // the dialog. A flag after 1500 ms is applied at once.
                            val delayTimeStamp = System.currentTimeMillis() - netRetryTimeStamp
                            val delayTime = 1000 - delayTimeStamp
                            if (delayTimeStamp > 1000) {
                                hideLoading()
                                showNetworkError(action.flag)
                            } else {
                                // 加载至少展示一秒后再提示网络错误
                                mainScope.launch(
                                    ThrowableCallbackHandler(null) + Dispatchers.Main
                                ) {
                                    withContext(Dispatchers.IO) {
                                        delay(delayTime)
                                    }
                                    hideLoading()
                                    showNetworkError(action.flag)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the platform's default bold typeface for every font family Lottie asks for, ignoring
     * the requested name.
     */
    class BoldFontDelegate : FontAssetDelegate() {
        override fun fetchFont(fontFamily: String?): Typeface {
            return Typeface.DEFAULT_BOLD
        }
    }

}
