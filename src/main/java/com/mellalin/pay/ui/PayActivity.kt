/*
 * Runs the purchase page: a header with the user's avatar and subscription state, an image banner,
 * one or two product cards for the chosen pay channel, and footer text with clickable agreement
 * links. The overridden hooks feed it. createContentView and initView build the page,
 * onUserInfoLoaded fills the header, and showProducts splits the SKUs by pay type and calls
 * selectChannel, which renders cards through selectProductItem. Selection lives in selectedSku and
 * selectedItemView, and updateAgreementSection changes both together while restyling the old and
 * new cards. isVipUser holds payment for subscription SKUs until the auto-renew check is on, and
 * one shared pulse animator on the pay button is cancelled in onDestroy.
 */
package com.mellalin.pay.ui

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.callaren.phonelogin.PhoneLoginHelper
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.FontTextView
import com.mellalin.base.utils.DensityUtils
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import com.mellalin.pay.R
import com.mellalin.pay.base.ui.BasePayActivity
import com.mellalin.pay.base.ui.BasePayWithLoginActivity
import com.mellalin.pay.login.BaseLoginHelper
import com.mellalin.pay.view.BannerView
import com.quarolia.zsdd.team.pay.ToggleClickListener
import com.quarolia.zsdd.team.pay.ConfirmClickListener
import com.quarolia.zsdd.team.pay.ChannelClickListener

import bb.DimenUtils
import cb.AutoRenewalDialog
import ha.ProductSku
import ha.SubscriptionInfo
import ha.ProductInfo2
import za.ProductItemBinding
import za.PlanItemBinding
import za.ShortItemBinding
import za.PayActivityBinding

import kotlin.math.roundToInt

class PayActivity : BasePayWithLoginActivity() {
    /**
     * Set in createContentView; every other binding access assumes that has already run, or the
     * lateinit property throws.
     */
    private lateinit var binding: PayActivityBinding
    override fun getHeaderView(): View {
        return binding.statusBarSpace
    }

    override fun getProductGroup(): Group {
        return binding.groupUser
    }

    override fun getPlanName(): String {
        return plan
    }

    override fun getLoginButton(): TextView {
        return binding.vipManagerBtn
    }

    object Launcher {
        fun start(
            context: BaseTranslateStatusBarActivity,
            source: String,
            resultCallback: ((Boolean, String?) -> Unit)?
        ) {
            // The callback is kept in a static field on BasePayActivity, so it outlives this call
            // and the next launch replaces it.
            BasePayActivity.payResultCallback = resultCallback
            val intent = Intent(context, PayActivity::class.java)
            intent.putExtra("extra_source", source)
            // FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, since Android
            // requires a new task when an activity is started from outside an Activity.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Read lazily, once the activity and its intent exist; null when the extra is absent, which
     * onStart reports as "unknown".
     */
    private val sourceFrom: String? by lazy { intent.getStringExtra("extra_source") }

    /**
     * Copied once when the activity is constructed. showProducts later writes PayHelper.plan, but
     * this field keeps the earlier value, and every PLAN2/PLAN3 branch in this class reads this
     * copy.
     */
    private val plan = PayHelper.plan

    override fun createContentView(): ConstraintLayout {
        binding = PayActivityBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Keeps the subscription and one-time confirm checks in the same activated state; isVipUser
     * reads payConfirmCheck to decide whether to ask for auto-renewal consent.
     */
    override fun updateVipState(isVip: Boolean) {
        binding.payConfirmCheck.isActivated = isVip
        binding.payOnceConfirmCheck.isActivated = binding.payConfirmCheck.isActivated
    }


    /**
     * A null pair sets the name and description texts to null, hides the manage button and leaves
     * products offered.
     */
    override fun onUserInfoLoaded(info: Pair<ProductInfo2, SubscriptionInfo>?) {
        PayHelper.refresh()
        val product = info?.first
        val subscription = info?.second
        val icon = product?.avatarUrl
        if (product != null) {
            // The avatar is loaded only for a non-empty URL, so an empty or missing URL leaves the
            // previous image in place.
            if (icon != null && icon.isNotEmpty()) {
                Glide.with(this).load(icon).into(binding.headImg)
            }
        }
        loge("--sub info ::: ${subscription?.toString()}")
        binding.username.text = product?.let { PayHelper.getPriceText(product) }
        binding.vipDesc.text = product?.let {
            PayHelper.getSubscriptionText(
                product,
                this,
                subscription != null && subscription.renewStatus == 1
            )
        }
        // The manage button shows only for a VIP whose subscription has both an order id and a
        // product id. The description's top margin is 1.67dp when the button shows and 5.33dp
        // otherwise.
        if (product?.isVip == true && !(subscription?.orderId == null || subscription.productId == null)) {
            binding.vipManagerBtn.visibility = View.VISIBLE
            val layoutParams = binding.vipDesc.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DensityUtils.dpToPx(this, 1.67f)
            binding.vipDesc.layoutParams = layoutParams
        } else {
            binding.vipManagerBtn.visibility = View.GONE
            val layoutParams = binding.vipDesc.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = DensityUtils.dpToPx(this, 5.33f)
            binding.vipDesc.layoutParams = layoutParams
        }

        // Products stay offered unless the user is VIP and either permanent or auto-renewing
        // (renewStatus 1). For example, a VIP with renewStatus 0 and no permanent flag still sees
        // products.
        updateProductVisibility(
            (product?.isVip != true) ||
                    (product?.isPermanent != true && subscription?.renewStatus != 1)
        )

        // While the base class still needs a product query, showProducts sets these
        // login-dependent visibilities instead, so they are skipped here.
        if (needsProductQuery) return
        binding.btnLogin.visibility = if (BaseLoginHelper.isLoggedIn()) View.GONE else View.VISIBLE
        binding.vipDesc.visibility = if (BaseLoginHelper.isLoggedIn()) View.VISIBLE else View.INVISIBLE
    }


    override fun getCancelButton(): FontTextView {
        return binding.btnLogin
    }

    override fun getCloseButton(): ImageView {
        return binding.closeBtn
    }

    /**
     * Returns true only when a subscription SKU is selected and the auto-renew check is off. In
     * that case it shows AutoRenewalDialog, whose confirm action turns the check on and calls
     * onPayClicked again. Every other path turns the check on and returns false.
     */
    override fun isVipUser(): Boolean {
        return when {
            selectedSku != null && PayHelper.isSubscription(selectedSku!!) -> {
                when {
                    binding.payConfirmCheck.isActivated.not() -> {
                        if (selectedSku != null) {
                            AutoRenewalDialog(this, payChannel) {
                                updateVipState(true)
                                onPayClicked()
                            }.apply {
                                val isSubscription = selectedSku?.let { PayHelper.isSubscription(it) } == true
                                // The dialog's price line is "price/period" for subscriptions and
                                // "price label/period" otherwise, with the period text from
                                // PayHelper.getPeriod.
                                setDetails(
                                    price = when {
                                        isSubscription -> PayHelper.getPrice(selectedSku!!) + "/" + PayHelper.getPeriod(
                                            selectedSku!!,
                                            this@PayActivity,
                                            false
                                        )

                                        else -> PayHelper.getPriceLabel(selectedSku!!) + "/" + PayHelper.getPeriod(
                                            selectedSku!!,
                                            this@PayActivity,
                                            false
                                        )
                                    },
                                    isSubscription = isSubscription,
                                )
                            }.show()
                        }
                        true
                    }

                    else -> {
                        updateVipState(true)
                        false
                    }
                }
            }

            else -> {
                updateVipState(true)
                false
            }
        }
    }

    /**
     * The SKU the pay button acts on. It is null until selectChannel's first selectProductItem
     * call picks product1, and it stays null for a channel with no SKUs.
     */
    private var selectedSku: ProductSku? = null
    /**
     * Refers to one of the four per-channel lists below rather than a copy, so clearing those
     * lists in showProducts also empties it.
     */
    private var currentSkuList: ArrayList<ProductSku>? = null

    /**
     * Rebuilds the per-channel lists from a fresh SKU result, then renders the HUAWEI channel
     * whatever the result contains.
     */
    override fun showProducts(plan: String, skuList: List<ProductSku>) {
        if (needsProductQuery) {
            binding.btnLogin.visibility =
                if (BaseLoginHelper.isLoggedIn()) View.GONE else View.VISIBLE
            binding.vipDesc.visibility =
                if (BaseLoginHelper.isLoggedIn()) View.VISIBLE else View.INVISIBLE
        }
        PayHelper.plan = plan
        logd("sku result ::::::::$skuList")
        wxSkus.clear()
        aliSkus.clear()
        huaweiSkus.clear()
        otherSkus.clear()
        // payType 0, 1, 5 and 7 go to the four lists; a SKU with any other payType is dropped and
        // never shown.
        wxSkus.addAll(skuList.filter { it.payType == 0 }) // 微信
        aliSkus.addAll(skuList.filter { it.payType == 1 }) // 支付宝
        huaweiSkus.addAll(skuList.filter { it.payType == 5 }) // 华为
        otherSkus.addAll(skuList.filter { it.payType == 7 }) // 其他
        PhoneLoginHelper.setBottomBtnShow(Pair(true, true), null, null, Pair(false, false))
        // The channel is fixed to HUAWEI and saved as PayHelper.defaultChannel before
        // selectChannel renders that list.
        payChannel = PayChannel.HUAWEI
        PayHelper.defaultChannel = payChannel
        updateProductVisibility(
            wxSkus.isNotEmpty() || aliSkus.isNotEmpty() || huaweiSkus.isNotEmpty() || otherSkus.isNotEmpty()
        )
        selectChannel(payChannel)
    }

    /**
     * Starts true. updateProductVisibility sets it to false whenever every channel list is empty,
     * whatever the caller passes.
     */
    private var hasSkus = true
    /**
     * Shows the product area only when the caller allows it and at least one channel list has
     * SKUs; the channel picker is hidden in every case. For example, onUserInfoLoaded passing true
     * before any SKUs arrive still hides the products because all four lists are empty.
     */
    fun updateProductVisibility(hasSkus: Boolean) {
        this.hasSkus = hasSkus &&
                (wxSkus.isNotEmpty() || aliSkus.isNotEmpty() || huaweiSkus.isNotEmpty() || otherSkus.isNotEmpty())
        binding.vipPayGroup.visibility = if (this.hasSkus) View.VISIBLE else View.GONE
        binding.payChannelArea.visibility = View.GONE
        // With products visible, the confirm and hint views are left to updateAgreementSection;
        // without products they are all hidden.
        if (this.hasSkus) return
        binding.payTrialCheckGroup.visibility = View.GONE
        binding.payOnceConfirmCheck.visibility = View.GONE
        binding.payOnceBubbleHint.visibility = View.GONE
    }

    /**
     * The card currently styled as selected, kept so the next selection can restyle it back.
     */
    private var selectedItemView: ViewGroup? = null
    private val wxSkus = ArrayList<ProductSku>()
    private val aliSkus = ArrayList<ProductSku>()
    private val huaweiSkus = ArrayList<ProductSku>()
    private val otherSkus = ArrayList<ProductSku>()

    /**
     * Activates one channel check, points currentSkuList at that channel's list and redraws up to
     * two cards.
     */
    fun selectChannel(payChannel: PayChannel) {
        this.payChannel = payChannel
        when {
            // Each branch clears the other two checks first, so the negation that follows always
            // yields true for the chosen check.
            payChannel == PayChannel.ALI -> {
                binding.payChannelWxCheck.isActivated = false
                binding.payChannelAliCheck.isActivated = !binding.payChannelWxCheck.isActivated
                binding.payChannelHwCheck.isActivated = false
            }

            payChannel == PayChannel.WX -> {
                binding.payChannelAliCheck.isActivated = false
                binding.payChannelWxCheck.isActivated = !binding.payChannelAliCheck.isActivated
                binding.payChannelHwCheck.isActivated = false
            }

            else -> {
                //huawei
                binding.payChannelAliCheck.isActivated = false
                binding.payChannelWxCheck.isActivated = false
                binding.payChannelHwCheck.isActivated = !binding.payChannelAliCheck.isActivated
            }
        }
        // Any PayChannel besides WX, ALI and HUAWEI falls back to the payType 7 list.
        currentSkuList = when (payChannel) {
            PayChannel.WX -> wxSkus
            PayChannel.ALI -> aliSkus
            PayChannel.HUAWEI -> huaweiSkus
            else -> otherSkus
        }

        //二档价格
        binding.product2.visibility = if (currentSkuList!!.size >= 2) View.VISIBLE else View.GONE
        // Clearing the selection makes the first selectProductItem call below select product1,
        // because that call selects only while selectedSku is null. Example: with three SKUs,
        // product1 shows and selects index 0, product2 shows index 1, and index 2 is not
        // displayed. With none, no card is redrawn and selectedSku stays null.
        selectedSku = null
        if (currentSkuList!!.size >= 2) {
            selectProductItem(binding.product1, currentSkuList!![0])
            selectProductItem(binding.product2, currentSkuList!![1])
        } else if (currentSkuList!!.size == 1) {
            selectProductItem(binding.product1, currentSkuList!![0])
        }
    }

    /**
     * Shared pulse animation for the pay button, created on the first card render and cancelled in
     * onDestroy.
     */
    private var priceAnimator: AnimatorSet? = null


    /**
     * Styles a card. It counts as selected when sku equals selectedSku at the moment of the call,
     * and that drives isSelected and the colors of the two description texts.
     */
    fun updateProductStyle(viewGroup: ViewGroup?, sku: ProductSku?) {
        binding.payBtn.setBackgroundResource(R.drawable.b_p_b_hw)
        val ivTehuiFlag: AppCompatTextView? = viewGroup?.findViewById(R.id.iv_tehui_flag)
        ivTehuiFlag?.setBackgroundResource(R.drawable.b_t_f_h)
        viewGroup?.findViewById<View>(R.id.product_bg)?.setBackgroundResource(
            when {
                // PLAN2 and PLAN3 share one background drawable; every other plan uses the other
                // one.
                plan == "PLAN2" -> R.drawable.b_p_p_s_2_hw
                plan == "PLAN3" -> R.drawable.b_p_p_s_2_hw
                else -> R.drawable.b_p_p_s_1_hw
            }
        )
        viewGroup?.findViewById<TextView>(R.id.price_text)?.let {
            it.setTypeface(null, Typeface.BOLD)
            it.setTextColor(
                ContextCompat.getColorStateList(
                    this@PayActivity,
                    R.color.product_price_color_selector_hw
                )
            )
        }
        viewGroup?.isSelected = selectedSku == sku
        viewGroup?.findViewById<TextView>(R.id.renewal_desc)?.let {
            it.setTextColor(
                when {
                    selectedSku == sku -> Color.parseColor("#6B6B6B")
                    else -> Color.parseColor("#383838")
                }
            )
        }
        viewGroup?.findViewById<TextView>(R.id.cycle_desc)?.let {
            it.setTextColor(
                when {
                    selectedSku == sku -> Color.parseColor("#6B6B6B")
                    else -> Color.parseColor("#383838")
                }
            )
        }
    }

    /**
     * Moves the selection to a new card. The old card is restyled first, while selectedSku still
     * holds the previous SKU, so it loses its selected look unless the SKU is unchanged. Then the
     * selection fields change, the footer is rebuilt, and the new card is styled as selected.
     */
    fun updateAgreementSection(viewGroup: ViewGroup?, sku: ProductSku?) {
        updateProductStyle(selectedItemView, sku)
        selectedSku = sku
        selectedItemView = viewGroup
        updateAgreementLinks(sku)
        updateProductStyle(viewGroup, sku)
        when {
            // Subscriptions show the auto-renew confirm area, with a clickable AgreementSpan over
            // the v_a_r_p text inside the formatted v_a_r_d sentence, which also names the
            // channel.
            sku != null && PayHelper.isSubscription(sku) -> {
                binding.payTrialCheckGroup.visibility = View.VISIBLE
                binding.payOnceConfirmCheck.visibility = View.GONE
                binding.payOnceBubbleHint.visibility = View.GONE
                val str = getString(R.string.v_a_r_p)
                val str2 = getChannelName(payChannel)
                val input = getString(R.string.v_a_r_d, str, str2)
                val spanned = SpannableString(input)
                // indexOf returns -1 when the formatted text lacks str, and setSpan then throws,
                // so the v_a_r_d format must contain its first argument unchanged.
                val index = spanned.indexOf(str, 0)
                spanned.setSpan(
                    AgreementSpan(this),
                    index,
                    index + str.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // LinkMovementMethod is what lets the AgreementSpan receive taps.
                binding.payConfirmDesc.movementMethod = LinkMovementMethod.getInstance()
                binding.payConfirmDesc.text = spanned
            }

            else -> {
                binding.payTrialCheckGroup.visibility = View.GONE
                binding.payOnceConfirmCheck.visibility = View.VISIBLE
                // For one-time SKUs, only PLAN2 and PLAN3 show the price bubble; a null SKU or a
                // missing price amount fills it with an empty string. Other plans leave the
                // bubble's visibility as it was.
                if (plan == "PLAN2" || plan == "PLAN3") {
                    binding.payOnceBubbleHint.visibility = View.VISIBLE
                    binding.payOnceBubbleHint.text =
                        getString(
                            R.string.v_o_b_h,
                            (sku?.let { PayHelper.getPriceAmount(it) ?: "" }?: "")
                        )
                }
            }
        }
    }

    /**
     * Builds the footer. It starts from the v_p_d_t sentence containing the user-agreement and
     * privacy labels, and for subscriptions it is wrapped in a channel-specific renewal notice.
     * Both labels are then made clickable.
     */
    fun updateAgreementLinks(sku: ProductSku?) {
        val updateDetail = getString(R.string.v_u_a)
        val privacyPact = getString(R.string.v_p_p)
        val fullTextPrefix = getString(R.string.v_p_d_t, updateDetail, privacyPact)
        val fullText: CharSequence = when {
            // A null or non-subscription SKU gets only the agreement sentence; initView relies on
            // this by passing null before any SKU exists.
            sku == null || !PayHelper.isSubscription(sku) -> {
                fullTextPrefix
            }
            else -> {
                val channel: PayChannel = payChannel
                val renewalDetailsLabel = PayHelper.getPrice(sku) + "/" + PayHelper.getPeriod(sku, this, false)
                val finalText = when {
                    // WX and ALI share one template that also names the channel; HUAWEI and every
                    // other channel use templates without the channel name.
                    channel == PayChannel.WX || channel == PayChannel.ALI -> {
                        val channelLabel = getChannelName(channel)
                        getString(R.string.v_s_n_t, renewalDetailsLabel, channelLabel, fullTextPrefix)
                    }
                    channel == PayChannel.HUAWEI -> {
                        val huaweiFullText = getString(
                            R.string.v_s_n_t_s_hw,
                            renewalDetailsLabel,
                            fullTextPrefix
                        )
                        // The text up to the first line break is made bold and black, so the
                        // v_s_n_t_s_hw format must contain a newline; a -1 index would make
                        // setSpan throw.
                        val firstNewlineIndex = huaweiFullText.indexOf("\n", 0)
                        val spannable = SpannableString(huaweiFullText)

                        spannable.setSpan(
                            StyleSpan(Typeface.BOLD),
                            0,
                            firstNewlineIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable.setSpan(
                            ForegroundColorSpan(Color.BLACK), 0,
                            firstNewlineIndex,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        spannable
                    }
                    else -> {
                        getString(
                            R.string.vip_honor_sub_next_text_supplement,
                            renewalDetailsLabel,
                            fullTextPrefix
                        )
                    }
                }
                finalText
            }
        }

        // SpannableString copies any spans already on fullText, so the HUAWEI styling survives.
        // Each label is found by its first occurrence, so if the same words appear earlier, for
        // example in the renewal notice, the link lands on that earlier copy.
        val spannable = SpannableString(fullText)
        val updateDetailIndex = spannable.indexOf(updateDetail, 0)
        val privacyPactIndex = spannable.indexOf(privacyPact, 0)
        // Both links call optional PayHelper actions, so a tap does nothing while the action is
        // null. updateDrawState draws each link in color_ua, underlined and without a shadow.
        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                PayHelper.userAgreementAction?.invoke()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = resources.getColor(R.color.color_ua)
                textPaint.clearShadowLayer()
                textPaint.isUnderlineText = true
            }
        }, updateDetailIndex, updateDetailIndex + updateDetail.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        spannable.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                PayHelper.privacyAction?.invoke()
            }

            override fun updateDrawState(textPaint: TextPaint) {
                textPaint.color = resources.getColor(R.color.color_ua)
                textPaint.clearShadowLayer()
                textPaint.isUnderlineText = true
            }
        }, privacyPactIndex, privacyPactIndex + privacyPact.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.paySubDesc.movementMethod = LinkMovementMethod.getInstance()
        binding.paySubDesc.text = spannable
        // Posts a relayout to run after this text change has been applied.
        binding.paySubDesc.post { binding.paySubDesc.requestLayout() }

    }

    /**
     * Replaces the card's content with one of three layouts, chosen by SKU type and plan, fills it
     * from PayHelper and makes it clickable. The card becomes selected only when nothing is
     * selected yet.
     */
    fun selectProductItem(viewGroup: FrameLayout, product: ProductSku) {
        viewGroup.removeAllViews()
        // A SKU counts as family only when skuType is 1 and trialTime is 0; skuType 1 with a
        // non-zero trialTime falls through to the other branches.
        val isFamily = product.skuType == 1 && product.trialTime == 0L
        when {
            isFamily -> {
                val i = layoutInflater.inflate(
                    R.layout.p_l_h_p_f_i, viewGroup,
                    false
                )
                binding.apply {
                    viewGroup.addView(i)
                    val cycleDesc = i.findViewById<TextView>(R.id.cycle_desc)
                    val productBg = i.findViewById<View>(R.id.product_bg)
                    val renewalDesc = i.findViewById<TextView>(R.id.renewal_desc)
                    // 布局中缺少必需控件时抛出异常
                    val missingId = when {
                        cycleDesc == null -> R.id.cycle_desc
                        i.findViewById<AppCompatTextView>(R.id.iv_tehui_flag) == null -> R.id.iv_tehui_flag
                        i.findViewById<TextView>(R.id.price_text) == null -> R.id.price_text
                        productBg == null -> R.id.product_bg
                        renewalDesc == null -> R.id.renewal_desc
                        i.findViewById<Group>(R.id.tehui_group) == null -> R.id.tehui_group
                        else -> 0
                    }
                    if (missingId != 0) {
                        throw NullPointerException(
                            "Missing required view with ID: " + i.resources.getResourceName(missingId)
                        )
                    }
                    // iv_tehui_flag and tehui_group are only checked, not kept in the binding;
                    // updateProductStyle finds the flag again by id.
                    val list = ShortItemBinding(
                        cycleDesc,
                        productBg,
                        renewalDesc
                    )
                    list.cycleDesc.text = PayHelper.getTitle(product, this@PayActivity)
                    // The renewal text shows only when PayHelper has a description; otherwise it
                    // is INVISIBLE, which keeps its space in the card.
                    if (PayHelper.getDescription(product, this@PayActivity).isNotEmpty()) {
                        list.renewalDesc.text = buildRenewalSpannable(product = product)
                        list.renewalDesc.visibility = View.VISIBLE
                    } else {
                        list.renewalDesc.visibility = View.INVISIBLE
                    }
                }
            }

            // periodType 4 SKUs show only the title and price label; the renewal and discount
            // views are hidden but keep their space.
            product.periodType == 4 -> {
                binding.apply {
                    val i = ProductItemBinding.inflate(layoutInflater, viewGroup, true)
                    i.cycleDesc.text = PayHelper.getTitle(product, this@PayActivity)
                    i.priceText.text = PayHelper.getPriceLabel(product)
                    i.renewalDesc.visibility = View.INVISIBLE
                    i.tehuiGroup.visibility = View.INVISIBLE
                }
            }

            else -> {
                binding.apply {
                    when {
                        // PLAN2 and PLAN3 use the split price layout, where the amount and its
                        // unit are separate texts.
                        plan == "PLAN2" || plan == "PLAN3" -> {
                            val i = layoutInflater.inflate(
                                R.layout.p_l_p_i_2, viewGroup,
                                false
                            )
                            viewGroup.addView(i)
                            val cycleDesc = i.findViewById<TextView>(R.id.cycle_desc)
                            val priceText = i.findViewById<TextView>(R.id.price_text)
                            val priceUnitText = i.findViewById<TextView>(R.id.price_unit_text)
                            val productBg = i.findViewById<View>(R.id.product_bg)
                            val renewalDesc = i.findViewById<TextView>(R.id.renewal_desc)
                            val tehuiGroup = i.findViewById<Group>(R.id.tehui_group)
                            // 布局中缺少必需控件时抛出异常
                            val missingId = when {
                                cycleDesc == null -> R.id.cycle_desc
                                i.findViewById<Guideline>(R.id.guide_line) == null -> R.id.guide_line
                                i.findViewById<AppCompatTextView>(R.id.iv_tehui_flag) == null -> R.id.iv_tehui_flag
                                priceText == null -> R.id.price_text
                                priceUnitText == null -> R.id.price_unit_text
                                productBg == null -> R.id.product_bg
                                renewalDesc == null -> R.id.renewal_desc
                                tehuiGroup == null -> R.id.tehui_group
                                else -> 0
                            }
                            if (missingId != 0) {
                                throw NullPointerException(
                                    "Missing required view with ID: " + i.resources.getResourceName(missingId)
                                )
                            }
                            val list = PlanItemBinding(
                                cycleDesc,
                                priceText,
                                priceUnitText,
                                productBg,
                                renewalDesc,
                                tehuiGroup
                            )

                            list.priceText.text = PayHelper.getPriceAmount(product)
                            // Subscriptions show only the v_p_u unit; other SKUs append "/" and
                            // v_s_u_d.
                            list.priceUnitText.text = when {
                                PayHelper.isSubscription(product) -> list.priceUnitText.context.getString(R.string.v_p_u)
                                else -> list.priceUnitText.context.getString(R.string.v_p_u) + "/" + list.priceUnitText.context.getString(R.string.v_s_u_d)
                            }
                            list.cycleDesc.text = PayHelper.getTitle(product, this@PayActivity)
                            val description = PayHelper.getDescription(product, this@PayActivity)
                            // Subscriptions get a small, normal-weight dimen_8 description.
                            // One-time SKUs get a bold dimen_12 description whose first character
                            // is set smaller by the span below.
                            if (PayHelper.isSubscription(product)) {
                                list.renewalDesc.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimensionPixelOffset(R.dimen.dimen_8).toFloat()
                                )
                                list.renewalDesc.setTypeface(null, Typeface.NORMAL)
                                list.renewalDesc.text = description
                            } else {
                                val spannable = SpannableString(description)
                                list.renewalDesc.setTextSize(
                                    TypedValue.COMPLEX_UNIT_PX,
                                    resources.getDimensionPixelOffset(R.dimen.dimen_12).toFloat()
                                )
                                list.renewalDesc.setTypeface(null, Typeface.BOLD)
                                // The first character is set to 10dp. The span is skipped for an
                                // empty description, since a span from 0 to 1 on it would throw.
                                if (description.isNotEmpty()) {
                                    spannable.setSpan(
                                        AbsoluteSizeSpan(10, true), 0, 1,
                                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                    )
                                }
                                list.renewalDesc.text = spannable
                            }
                            // Only the card in product1 shows the discount group; product2 hides
                            // it with GONE.
                            list.tehuiGroup.visibility =
                                if (viewGroup == binding.product1) View.VISIBLE else View.GONE
                        }

                        else -> {
                            // All other plans use the standard item layout, where renewal text is
                            // shown only for subscriptions.
                            val i = ProductItemBinding.inflate(layoutInflater, viewGroup, true)
                            i.priceText.text = PayHelper.getPriceLabel(product)
                            i.cycleDesc.text = PayHelper.getTitle(product, this@PayActivity)
                            when {
                                PayHelper.isSubscription(product) -> {
                                    i.renewalDesc.text = buildRenewalSpannable(product = product)
                                    i.renewalDesc.visibility = View.VISIBLE
                                }

                                else -> {
                                    i.renewalDesc.visibility = View.INVISIBLE
                                }
                            }
                            i.tehuiGroup.visibility =
                                if (viewGroup == binding.product1) View.VISIBLE else View.GONE
                        }
                    }

                }
            }
        }
        // Each render replaces the card's click listener with one built for this card and this
        // SKU.
        viewGroup.setOnClickListener(ProductClickListener(this@PayActivity, viewGroup, product))
        // Only the first card rendered after selectChannel clears selectedSku becomes selected;
        // later cards keep the current selection.
        if (selectedSku == null) {
            updateAgreementSection(viewGroup, product)
        }
        viewGroup.visibility = View.VISIBLE
        binding.payBtn.isEnabled = true
        // The animator is built only once. X scales 1, 1.05, 1, 1.04 and Y scales 1, 1.05, 1, 1.03
        // over 1500 ms, repeating forever in reverse.
        if (priceAnimator == null) {
            priceAnimator = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(binding.payBtn, "scaleX", 1f, 1.05f, 1f, 1.04f)
            val scaleY = ObjectAnimator.ofFloat(binding.payBtn, "scaleY", 1f, 1.05f, 1f, 1.03f)
            priceAnimator?.duration = 1500L
            scaleX.repeatCount = ObjectAnimator.INFINITE
            scaleY.repeatCount = ObjectAnimator.INFINITE
            scaleX.repeatMode = ObjectAnimator.REVERSE
            scaleY.repeatMode = ObjectAnimator.REVERSE
            priceAnimator?.playTogether(scaleX, scaleY)
            priceAnimator?.start()
        }
        // Every card render restarts the pulse from its first frame; on the very first call the
        // animator started just above is cancelled and started again here.
        priceAnimator?.let {
            if (it.isRunning) {
                it.cancel()
            }
            it.start()
        }
    }

    /**
     * Maps a channel to its display name; any channel besides WX, ALI and HUAWEI uses v_p_t_h_r.
     */
    fun getChannelName(payChannel: PayChannel) = when (payChannel) {
        PayChannel.WX -> getString(R.string.v_p_t_w)
        PayChannel.ALI -> getString(R.string.v_p_t_a)
        PayChannel.HUAWEI -> getString(R.string.v_p_t_h)
        else -> getString(R.string.v_p_t_h_r)
    }

    /**
     * Enlarges (1.25x), bolds and blackens the first "price/period" occurrence in the SKU
     * description. Example: for the description "abc 9/mo" and the label "9/mo", all three spans
     * cover offsets 4 to 8. If the label is absent, indexOf gives -1 and setSpan throws.
     */
    fun buildRenewalSpannable(product: ProductSku): CharSequence {
        val description = PayHelper.getDescription(product, this)
        val spannableString = SpannableString(description)
        val priceLabel =
            PayHelper.getPrice(product) + "/" + PayHelper.getPeriod(product, this, false)
        spannableString.setSpan(
            RelativeSizeSpan(1.25f),
            description.indexOf(priceLabel, 0),
            description.indexOf(priceLabel, 0) + priceLabel.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            description.indexOf(priceLabel, 0),
            description.indexOf(priceLabel, 0) + priceLabel.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            ForegroundColorSpan(Color.BLACK),
            description.indexOf(priceLabel, 0),
            description.indexOf(priceLabel, 0) + priceLabel.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }


    /**
     * Sets up the plan-specific layout, the banner, the listeners and the initial texts, then
     * calls the base initView last.
     */
    override fun initView() {
        when {
            plan == "PLAN2" -> {
                binding.descGroup3.visibility = View.VISIBLE
            }

            // PLAN3 swaps the description block for plan3Lot and sets the top margins of the
            // product area, pay button and footer to 9, 10 and 5 dp.
            plan == "PLAN3" -> {
                binding.layoutNoGroup3.visibility = View.INVISIBLE
                binding.descGroup3.visibility = View.GONE
                binding.plan3Lot.visibility = View.VISIBLE
                binding.productArea.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = DensityUtils.dpToPx(this, 9f)
                    it.layoutParams = layoutParams
                }
                binding.payBtn.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = DensityUtils.dpToPx(this, 10f)
                    it.layoutParams = layoutParams
                }
                binding.paySubDesc.let {
                    val layoutParams = it.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.topMargin = DensityUtils.dpToPx(this, 5f)
                    it.layoutParams = layoutParams
                }
            }

            else -> {
                binding.descGroup3.visibility = View.VISIBLE
            }
        }
        // The banner is wired by hand: page views, indicator dots, adapter, start position and
        // autoplay.
        val banner = binding.bannerView
        banner.setAutoPlay(true)
        val data = listOf(
            R.drawable.i_b_1,
            R.drawable.i_b_2,
            R.drawable.i_b_3,
            R.drawable.i_b_4,
        )
        val images = ArrayList<ImageView>()
        for (resId in data) {
            val imageView = ImageView(banner.context)
            imageView.setImageResource(resId)
            images.add(imageView)
        }
        val itemAdapter = ImageItemAdapter()
        // 为每一页生成一个指示点
        val size = images.size
        banner.binding.indicatorLayout.removeAllViews()
        for (index in 0 until size) {
            val indicator = ImageView(banner.context)
            // Each dot's id equals its page index, 0 to 3 for the four images.
            indicator.id = index
            // Each dot is 7dp square, with 5.5dp margins on the left and right.
            val params = LinearLayout.LayoutParams(
                DimenUtils.dpToPx(banner.context, 7f),
                DimenUtils.dpToPx(banner.context, 7f)
            )
            params.setMargins(
                DimenUtils.dpToPx(banner.context, 5.5f),
                params.topMargin,
                DimenUtils.dpToPx(banner.context, 5.5f),
                params.bottomMargin
            )
            indicator.layoutParams = params
            indicator.setImageResource(R.drawable.banner_indicator)
            indicator.adjustViewBounds = true
            banner.binding.indicatorLayout.addView(indicator)
        }
        // Deselects any earlier indicator before marking the first dot; with no pages
        // getChildAt(0) would be null, which the safe calls tolerate.
        banner.currentIndicator?.isSelected = false
        val firstIndicator = banner.binding.indicatorLayout.getChildAt(0)
        banner.currentIndicator = firstIndicator
        firstIndicator?.isSelected = true
        banner.adapter = BannerView.BannerAdapter(itemAdapter, images)
        banner.binding.viewPager.adapter = banner.adapter
        banner.currentPosition = -1
        // Autoplay starts by posting the banner's runnable, and only when autoplay is enabled, as
        // setAutoPlay(true) above requested.
        if (banner.autoPlayEnabled) {
            banner.post(banner.autoPlayRunnable)
        }
        // The footer shows only the agreement sentence until a SKU is selected.
        updateAgreementLinks(null)
        binding.payConfirmCheck.setOnClickListener(ToggleClickListener(this, 1))
        binding.payOnceConfirmCheck.setOnClickListener(ConfirmClickListener(this, 1))
        // Only the ALI and WX checks get listeners here; payChannelHwCheck gets none, and
        // updateProductVisibility keeps the channel area hidden.
        binding.payChannelAliCheck.setOnClickListener(ChannelClickListener(this, 1))
        binding.payChannelWxCheck.setOnClickListener(BackClickListener(this))
        binding.customerService.visibility = View.VISIBLE
        val sanServerText = getString(R.string.c_c_s)
        val spannableText = SpannableString(sanServerText)
        // The whole customer-service label is underlined.
        spannableText.setSpan(UnderlineSpan(), 0, spannableText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // 设置到 TextView
        binding.customerService.setText(spannableText)
        binding.customerService.setOnClickListener(TextClickListener(0, this))
        val descTitleParams = binding.descTitle.layoutParams as ConstraintLayout.LayoutParams
        descTitleParams.topMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            6F,
            resources.displayMetrics
        ).roundToInt()
        binding.descTitle.layoutParams = descTitleParams
        // Re-anchors btnLogin below username through switchVisibility2.
        switchVisibility2(binding.rootView, binding.username, binding.btnLogin)
        // This WX highlight lasts only until showProducts runs selectChannel with HUAWEI, which
        // clears it.
        binding.payChannelWxCheck.isActivated = true
        // The initial auto-renew check state comes from the plan config, and is off when the
        // config or the flag is missing.
        val b = PayHelper.payConfig?.planConfig?.autoRenewEnabled ?: false
        updateVipState(b)
        super.initView()
    }

    // 去掉 tabsView 的左侧约束，并把它的顶部约束到目标 view 的底部
    private fun switchVisibility2(root: ConstraintLayout, targetView: View, tabsView: View) {
        val localConstraintSet = ConstraintSet()
        localConstraintSet.clone(root)
        // Side codes are ConstraintSet LEFT (1), TOP (3) and BOTTOM (4). The left connection made
        // here is removed by the clear on the next line, so tabsView ends with no left constraint.
        localConstraintSet.connect(tabsView.getId(), 1, targetView.getId(), 1)
        localConstraintSet.clear(tabsView.getId(), 1)
        // The top gap is 4.33 in unit 1, which is COMPLEX_UNIT_DIP, rounded to whole pixels.
        localConstraintSet.connect(
            tabsView.getId(),
            3,
            targetView.getId(),
            4,
            TypedValue.applyDimension(1, 4.33f, resources.displayMetrics).roundToInt()
        )
        // Cloning from root and applying back changes only the constraints edited above; all the
        // others are kept.
        localConstraintSet.applyTo(root)
    }

    override fun getSelectedSku() = selectedSku

    override fun getPayButton(): TextView {
        return binding.payBtn
    }

    override fun onStart() {
        super.onStart()
        // Reports a page view on every start, including returns from the background; a missing
        // source is sent as "unknown".
        PayHelper.pageEvent?.invoke("vip_page_show", "source", sourceFrom ?: "unknown", 2)
        if (plan == "PLAN3") {
            PayHelper.pageEvent?.invoke(
                "vip_video_page_show",
                "source",
                sourceFrom ?: "unknown",
                0
            )
        }
    }

    override fun createPaySuccessView(): View {
        // A ViewStub can be inflated only once, so this must be called at most once per activity.
        return binding.paySuccessStub.inflate()
    }

    override fun onDestroy() {
        // The animator repeats forever, so it is cancelled here to stop it from running on the pay
        // button after the activity is gone.
        priceAnimator?.cancel()
        priceAnimator = null
        super.onDestroy()
    }

    companion object {
        const val NO_FLAG = 0
    }
}
