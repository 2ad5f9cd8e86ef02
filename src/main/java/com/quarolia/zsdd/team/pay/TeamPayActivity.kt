/*
 * Shows the team membership purchase screen: it loads the user's team info and the team SKUs
 * through TeamPayViewModel, splits the SKUs by pay channel, binds up to two of them into product
 * slots, and pays for the selected one through PayHelper.payForTeam. Results from userInfoState,
 * skusState and pkgConfigState are collected in lifecycleScope and written into the shared fields
 * selectChannel, selectSkuList and selectProduct, which the click handlers later read. Choosing a
 * channel rebuilds the product slots, and binding the first slot selects it, which in turn
 * rebuilds the agreement, renewal and confirm texts. The agreement and renewal checkboxes are kept
 * in the same state, and a SKU with skuType 2 is paid for only once that agreement is checked or
 * accepted in a dialog. After a payment or a joined team the screen either opens MyTeamActivity
 * or, when started with the next-sub flag, posts a ToggleState and closes.
 */
package com.quarolia.zsdd.team.pay

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.common.report.ReporterHelper
import com.quarolia.resources.App
import com.quarolia.resources.BuildConfig
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.team.RequireTokenActivity
import com.quarolia.zsdd.team.TeamCommonDialog
import com.quarolia.zsdd.team.TeamIntroActivity
import com.quarolia.zsdd.team.TeamReporter
import com.quarolia.zsdd.team.mine.MyTeamActivity
import com.quarolia.zsdd.team.mine.ToggleState
import com.tools.pay.entity.Sku
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AuthException
import com.mellalin.base.utils.LogoutException
import com.mellalin.base.utils.NullDataException
import com.mellalin.pay.PayChannel
import com.mellalin.pay.PayHelper
import com.mellalin.pay.PayHelper.getShowPrice
import com.mellalin.pay.PayHelper.getShowPricePerDay
import com.mellalin.pay.PayHelper.getSkuNextDesc
import com.mellalin.pay.PayHelper.getSubProductCycle
import com.mellalin.pay.PayHelper.getTeamShowPriceUnit
import com.mellalin.pay.PayHelper.getTeamSkuNextDesc
import com.mellalin.pay.PayHelper.isSubProduct
import event.SubscriptionRefreshEvent
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Objects
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.json.JSONObject
import renewal.AutoRenewalDialog
import renewal.ProRenewalClickSpan
import renewal.ProServiceClickSpan
import ui.binding.ActivityTeamPayBinding
import ui.binding.ContentBinding
import ui.binding.EditTextBinding
import ui.dialog.MessageDialog
import com.mellalin.base.utils.StatusBarUtils

class TeamPayActivity : RequireTokenActivity() {

    private val binding: ActivityTeamPayBinding by lazy { ActivityTeamPayBinding.inflate(layoutInflater) }

    /**
     * Starts as ALL and becomes WX or ALI once a SKU list is split; the channel names shown in the
     * agreement, renewal and dialog texts are read from it.
     */
    private var selectChannel = PayChannel.ALL

    /**
     * Refers to skuWxList or skuAliList itself, whichever matches selectChannel, so refilling
     * those lists changes what it holds.
     */
    private var selectSkuList: List<Sku>? = null
    /**
     * The SKU the pay button acts on; updateProduct clears it and the first bound slot sets it
     * again, so it stays null only while no SKU is bound.
     */
    private var selectProduct: Sku? = null
    /**
     * Slot view of the current selection, kept so its selected state can be cleared when another
     * slot is chosen.
     */
    private var selectProductView: ViewGroup? = null

    /**
     * Filled by initPayChannel: SKUs with payChannel 0 go here and payChannel 1 into skuAliList;
     * both are cleared on each new SKU result.
     */
    private val skuWxList: MutableList<Sku> = ArrayList()
    private val skuAliList: MutableList<Sku> = ArrayList()

    private val viewModel: TeamPayViewModel by viewModels()

    private val sp: AppSpConfig by lazy { AppSpConfig.getInstance(App.application) }

    /**
     * Set to true in the payment success callback.
     */
    private var paySuccess = false

    /**
     * Read from the extra put by start; decides whether a successful payment posts a ToggleState
     * or opens MyTeamActivity.
     */
    private val nextSub: Boolean by lazy {
        intent.getBooleanExtra(EXTRA_NEXT_SUB, false)
    }

    /**
     * Created on the first breatheButton call and cancelled in onDestroy.
     */
    private var mAnimatorSet: AnimatorSet? = null


    override fun getViewRoot(): View {
        return binding.root
    }

    override fun initView() {
        binding.toolbar.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        binding.btnLeft.setOnClickListener {
            finish()
        }
        // Shows the agreement text with its two links before any SKU has loaded; passing null
        // gives the plain text without renewal terms.
        updateSelectProductDesc(null)
        binding.payBtn.setOnClickListener {
            // A SKU with skuType 2 needs the renewal agreement: if it is unchecked the dialog asks
            // first, and its confirm path checks the box and pays. In every other case the box is
            // forced on before paying.
            if (selectProduct?.skuType == 2 && !binding.agreeCheck.isActivated) {
                showAutoRenewalDialog()
                return@setOnClickListener
            }
            updateAutoRenewalCheck(true)
            onPayAction()
        }

        // Stays disabled until updateProductItem binds a SKU.
        binding.payBtn.isEnabled = false
        binding.agreeCheck.setOnClickListener {
            updateAutoRenewalCheck(!binding.agreeCheck.isActivated)

        }
        binding.renewalCheck.setOnClickListener {
            updateAutoRenewalCheck(!binding.renewalCheck.isActivated)

        }
        binding.wxChannel.setOnClickListener {
            selectPayChannel(PayChannel.WX)

        }
        binding.aliChannel.setOnClickListener {
            selectPayChannel(PayChannel.ALI)
        }

        binding.wxChannel.isActivated = true
        // Default comes from the pay config; initObserver may replace it from pkgConfigState. The
        // renewal box mirrors it, as updateAutoRenewalCheck does later.
        binding.agreeCheck.isActivated = PayHelper.payConfig?.autoRenewalConfig?.autoRenewalChecked == true
        binding.renewalCheck.isActivated = binding.agreeCheck.isActivated

        binding.joinTeamBtn.setOnClickListener {
            // Taps are ignored while the user info state still equals its initial empty value.
            if (viewModel.userInfoState.value == AsyncResult.Initial(null)) {
                return@setOnClickListener
            }
            ReporterHelper.reportEvent("click", "btn", "ck_join_team", 3)

            val userInfo = viewModel.userInfoState.value.data

            // Without a logged-in user the tap starts login instead of opening the join dialog.
            if (userInfo?.userInfo == null) {
                viewModel.login()
                return@setOnClickListener

            } else {
                val dialog = TeamCommonDialog(this@TeamPayActivity)
                val editViewBinding = EditTextBinding.inflate(LayoutInflater.from(this@TeamPayActivity))
                // Team codes are limited to 6 characters, and typed letters are upper-cased as
                // they are entered.
                val filters: Array<InputFilter> = arrayOf(
                    InputFilter.LengthFilter(6),
                    InputFilter.AllCaps()
                )
                editViewBinding.inputText.apply {
                    this.filters = filters
                    requestFocus()
                }
                dialog.setContent(editViewBinding.root)

                dialog.setCanceledOnTouchOutside(false)
                dialog.setDialogTitle(getString(R.string.teaminput_title))
                dialog.binding.close.isVisible = true
                dialog.setCancelText(null)
                dialog.setOnConfirmListener {

                    ReporterHelper.reportEvent("click", "btn", "ck_join_team_on_dialog", 3)
                    val teamCode = editViewBinding.inputText.text.toString()
                    // A blank code does nothing: no request is made and no message is shown.
                    if (teamCode.isNotBlank()) {
                        viewModel.joinTeam(teamCode) { result ->

                            if (result is AsyncResult.Success) {
                                TeamReporter.reportJoinTeamSuccess("team_vip_page")

                                Toast.makeText(this@TeamPayActivity, R.string.team_join_success, Toast.LENGTH_SHORT).show()
                                val intent = Intent(this@TeamPayActivity, MyTeamActivity::class.java)
                                intent.putExtra("is_pay", false)
                                startActivity(intent)
                                finish()
                            } else {
                                // The failure's message is compared as a code string: 9200 and
                                // 9201 each map to their own text, and any other value, including
                                // a null error, maps to the generic one.
                                val errorText = when (result.error?.message) {
                                    "9200" -> R.string.team_join_error_1
                                    "9201" -> R.string.team_join_error_2
                                    else -> R.string.team_join_error_3
                                }
                                TeamReporter.reportJoinTeamFail(result.error?.message)
                                Toast.makeText(this@TeamPayActivity, errorText, Toast.LENGTH_SHORT).show()

                            }
                        }
                    }
                }
                dialog.show()
            }
        }

        // The exit dialog is offered only to a logged-in user; otherwise taps are ignored.
        binding.userHead.setOnClickListener {
            val userInfo = viewModel.userInfoState.value.data

            if (userInfo?.userInfo == null) {
                return@setOnClickListener

            } else {
                val dialog = MessageDialog(this@TeamPayActivity)
                dialog.setMessageText(R.string.teamexit_message)
                dialog.setNegativeText(R.string.logout_way_1)
                dialog.setPositiveText(R.string.teamexit_button)
                dialog.keyInterceptor = {
                    viewModel.logout()

                    false
                }

                dialog.show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The base class has set the view and run initView(); the observers touch binding views.
        initObserver()
    }

    override fun onStart() {
        super.onStart()
        ReporterHelper.reportDefault("team_vip_page_show")
    }

    override fun onDestroy() {
        // Stops the infinitely repeating pulse on the pay button before the screen is torn down.
        mAnimatorSet?.cancel()
        super.onDestroy()
    }

    private fun initObserver() {
        // Collection runs in lifecycleScope, so every collector here stops when the activity is
        // destroyed.
        viewModel.userInfoState
            .onEach {
                if (it is AsyncResult.Success) {
                    updateUserInfo(it.data)

                } else if (it is AsyncResult.Failure) {
                    // Only auth and logout failures get a reaction; other failures leave the
                    // screen as it is. A logout opens the intro screen and posts a refresh event
                    // on EventBus.
                    when (it.error) {
                        is AuthException -> {
                            Toast.makeText(this, R.string.no_login, Toast.LENGTH_LONG).show()
                        }

                        is LogoutException -> {
                            TeamIntroActivity.start(this@TeamPayActivity)
                            EventBus.getDefault().post(SubscriptionRefreshEvent())
                        }
                    }
                }
            }
            .launchIn(lifecycleScope)

        viewModel.queryUserInfo()

        viewModel.skusState
            .onEach {
                if (it is AsyncResult.Success) {
                    // An empty SKU list and a NullDataException both fall back to PayHelper's
                    // default team SKUs, so the slots can still be filled; any other failure only
                    // shows a toast.
                    if (it.data.isNullOrEmpty()) {
                        selectPayChannel(initPayChannel(PayHelper.getDefaultTeamSKU()))
                    } else {
                        selectPayChannel(initPayChannel(it.data))
                    }

                } else if (it is AsyncResult.Failure) {
                    if (it.error is NullDataException) {
                        selectPayChannel(initPayChannel(PayHelper.getDefaultTeamSKU()))
                    } else {
                        Toast.makeText(this@TeamPayActivity, R.string.team_sku_error, Toast.LENGTH_SHORT).show()
                    }
                }
            }.launchIn(lifecycleScope)

        viewModel.querySkus(PayChannel.ALL)

        // Only when the config asks for it is the checkbox default taken from the package config
        // query; a failed query falls back to the local config default.
        if (PayHelper.payConfig?.autoRenewalConfig?.autoRenewalCheckedUseXH == true) {
            viewModel.pkgConfigState
                .onEach {
                    if (it is AsyncResult.Success) {
                        updateAutoRenewalCheck(it.data!!.agreeButton)

                    } else if (it is AsyncResult.Failure) {
                        updateAutoRenewalCheck(PayHelper.payConfig?.autoRenewalConfig?.autoRenewalChecked == true)

                    }

                }.launchIn(lifecycleScope)
            viewModel.queryAutoRenewalChecked()
        }

    }

    /**
     * Splits a SKU result by payChannel and picks the channel to show. With both kinds the channel
     * picker is shown and WX is preselected; otherwise the picker is hidden. For example [wx, wx,
     * ali] gives two WX SKUs, one ALI SKU and WX. An empty list reaches the last branch and
     * returns ALI with both lists empty. A null result returns ALL without touching the lists or
     * views.
     */
    private fun initPayChannel(result: List<Sku>?): PayChannel {
        if (result == null) {
            return PayChannel.ALL
        }

        skuWxList.clear()
        skuAliList.clear()

        skuWxList.addAll(result.filter { it.payChannel == 0 })
        skuAliList.addAll(result.filter { it.payChannel == 1 })

        // 同时支持微信和支付宝
        if (skuWxList.isNotEmpty() && skuAliList.isNotEmpty()) {
            selectChannel = PayChannel.WX
            binding.agreeLayout.isVisible = true
            binding.payChannelLayout.isVisible = true

            // 仅支持微信
        } else if (skuWxList.isNotEmpty()) {
            selectChannel = PayChannel.WX
            binding.payChannelLayout.isGone = true
            binding.agreeLayout.isVisible = true

            // 仅支持支付宝
        } else {
            selectChannel = PayChannel.ALI
            binding.payChannelLayout.isGone = true
            binding.agreeLayout.isVisible = true
        }

        return selectChannel
    }

    private fun onPayAction() {
        // Without a logged-in user this returns without any feedback.
        val userInfo = viewModel.userInfoState.value.data

        if (userInfo?.userInfo == null) {
            return
        }

        // Local copy so the null check smart-casts for the rest of the method.
        val selectProduct = selectProduct
        if (selectProduct == null) {
            Toast.makeText(this@TeamPayActivity, R.string.team_product_error, Toast.LENGTH_SHORT).show()
            TeamReporter.reportTeamPayBtnClick("unknown")
            return
        }

        // A SKU whose id is "def" is not sent to payment; the user info and the SKUs for the
        // current channel are queried again, and the new skusState result rebinds the slots.
        if (TextUtils.equals("def", selectProduct.id)) {
            Toast.makeText(this@TeamPayActivity, R.string.team_sku_error, Toast.LENGTH_SHORT).show()
            TeamReporter.reportTeamPayBtnClick("def_product")

            viewModel.queryUserInfo()
            //重新查询Sku
            viewModel.querySkus(selectChannel)
            return
        }
        if (BuildConfig.DEBUG_LOG) {
            Objects.toString(selectProduct)
        }
        TeamReporter.reportTeamPayBtnClick("p_${selectProduct.id}")

        // 防连点
        binding.payBtn.isEnabled = false
        // Re-enabled after 2000 ms whatever the payment outcome.
        binding.payBtn.postDelayed({ binding.payBtn.isEnabled = true }, 2000L)
        val userId = viewModel.userInfoState.value.data?.userInfo?.id
        // On success the user info is refreshed and paySuccessful runs its delayed navigation; on
        // failure the error code goes into the report and the message into a toast.
        PayHelper.payForTeam(this@TeamPayActivity, selectProduct, userId!!,
            paySuccess = {
                viewModel.queryUserInfo()
                paySuccess = true
                paySuccessful()
                TeamReporter.reportTeamPaySuccess("p_" + this@TeamPayActivity.selectProduct!!.id)

            },
            payFail = { _: Sku, errorCode: Int, message: String ->
                Toast.makeText(this@TeamPayActivity, getString(R.string.tools_pay_fail) + "-" + message, Toast.LENGTH_SHORT).show()
                TeamReporter.reportTeamPayFail("pay_fail_${errorCode}")
            }
        )
    }


    /**
     * Sets the channel, updates the channel toggles, then points selectSkuList at that channel's
     * list and rebinds the slots. The second slot is hidden when the list has fewer than two SKUs;
     * for example a single ALI SKU hides product2.
     */
    private fun selectPayChannel(channel: PayChannel) {
        selectChannel = channel

        updatePayChannelCheck(channel)

        selectSkuList = if (selectChannel == PayChannel.ALI) skuAliList else skuWxList

        binding.product2.isGone = selectSkuList.orEmpty().size < 2

        updateProduct(selectSkuList)
    }

    /**
     * Leaves exactly one of the two channel views activated; any channel other than ALI, including
     * ALL, activates WX.
     */
    private fun updatePayChannelCheck(selectChannel: PayChannel) {
        if (selectChannel == PayChannel.ALI) {
            binding.wxChannel.isActivated = false
            binding.aliChannel.isActivated = !binding.wxChannel.isActivated
        } else {
            binding.aliChannel.isActivated = false
            binding.wxChannel.isActivated = !binding.aliChannel.isActivated
        }
    }

    /**
     * Any channel other than WX, including ALL, gives the ALI text.
     */
    private fun getPayChannelStr(selectChannel: PayChannel): String {
        return if (selectChannel == PayChannel.WX) getString(R.string.v_p_t_w) else getString(R.string.v_p_t_a)
    }

    /**
     * Clearing selectProduct first makes the first updateProductItem call select its SKU, so every
     * rebind starts on the first SKU. Only the first two SKUs are bound; an empty list leaves the
     * old slot views in place with nothing selected.
     */
    private fun updateProduct(result: List<Sku>?) {
        selectProduct = null

        if (result.isNullOrEmpty()) {
            return
        }

        if (result.size >= 2) {
            updateProductItem(binding.product1, result[0])
            updateProductItem(binding.product2, result[1])

        } else if (result.size == 1) {
            updateProductItem(binding.product1, result[0])
        }
    }

    private fun updateProductItem(viewItemParent: ViewGroup, subProductItem: Sku) {
        // The slot is emptied and inflated again on each bind, so repeated binds do not stack item
        // views.
        viewItemParent.removeAllViews()
        val viewItem = layoutInflater.inflate(R.layout.content_sku_3, viewItemParent, false)
        viewItemParent.addView(viewItem)

        val itemBinding = ContentBinding.bind(viewItem)
        // The currency sign is removed from the price text, e.g. "¥30" becomes "30"; any other
        // prefix stays.
        itemBinding.tvValue.text = subProductItem.getShowPrice().removePrefix("¥")
        itemBinding.tvPayType.text = subProductItem.getTeamShowPriceUnit(this)

        val isSubProduct = subProductItem.isSubProduct()
        if (isSubProduct) {
            itemBinding.tvDesc.isVisible = true
            itemBinding.tvDesc.text = subProductItem.getTeamSkuNextDesc(this)
        } else {
            itemBinding.tvDesc.isGone = true
        }

        // The member limit comes from the maxMembers key of the SKU's external JSON; a null or
        // empty external string, or a missing key, gives 0.
        val limits = if (subProductItem.external?.isNotEmpty() == true) JSONObject(subProductItem.external!!)
            .optInt("maxMembers", 0) else 0
        itemBinding.description.text = getString(R.string.t_b_d, limits)
        // The flag image is shown only in the first slot.
        itemBinding.ivTehuiFlag.isVisible = viewItemParent == binding.product1

        viewItemParent.setOnClickListener {
            selectProduct(viewItemParent, subProductItem)
        }

        // Auto-selects the first SKU bound after updateProduct cleared the selection.
        if (selectProduct == null) {
            selectProduct(viewItemParent, subProductItem)
        }

        viewItemParent.isVisible = true
        // A bound SKU makes the pay button usable and restarts the breathing animation.
        binding.payBtn.isEnabled = true
        breatheButton()
    }

    /**
     * Order matters: the old slot is updated while selectProduct still holds the old SKU, so it
     * compares unequal to the new one and is deselected. Only then is the new SKU stored, its slot
     * marked selected and the texts rebuilt for it.
     */
    private fun selectProduct(viewItemParent: ViewGroup, subProductItem: Sku) {
        updateSelectStatus(selectProductView, subProductItem)

        selectProduct = subProductItem
        selectProductView = viewItemParent

        updateSelectProductDesc(subProductItem)
        updateSelectStatus(viewItemParent, subProductItem)
        updatePayConfirmDesc(subProductItem)
    }

    private fun updateSelectStatus(viewItemParent: ViewGroup?, subProductItem: Sku?) {
        // A slot is selected only when the SKU passed in equals the current selectProduct; a null
        // view is skipped.
        viewItemParent?.isSelected = this.selectProduct == subProductItem
    }

    private fun updateUserInfo(teamUserInfo: TeamUserInfo?) {
        if (teamUserInfo == null) {
            return
        }

        val info = teamUserInfo.userInfo

        binding.tvName.text = info?.teamNickname
        binding.tvTime.text = if (info == null) {
            null
        } else if (info.teamVipExpireTime == -1L) {
            // 永久团队会员
            getString(R.string.a_j_t)
        } else if (info.teamVipExpireTime == 0L) {
            // 没有团队会员
            getString(R.string.n_j_t)
        } else {
            // Values other than -1 and 0 are taken as milliseconds since the epoch and formatted
            // with the default locale and time zone; the colour span runs from the first
            // occurrence of that date to the end of the text.
            val vipExpireDate = SimpleDateFormat("yyyy/MM/dd").format(Date(info.teamVipExpireTime))
            val dateText = getString(R.string.t_v_t, vipExpireDate)
            SpannableString(dateText).apply {
                setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(this@TeamPayActivity, R.color.pro_7B5CFD)),
                    dateText.indexOf(vipExpireDate),
                    dateText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        Glide.with(this@TeamPayActivity)
            .load(info?.avatar)
            .placeholder(R.drawable.ic_login_default)
            .into(binding.userHead)

        // The join button is shown only while the user belongs to no team.
        binding.joinTeamBtn.isVisible = teamUserInfo.teamInfo == null
    }

    /**
     * Builds the agreement line with links to the user agreement and privacy policy. For a
     * subscription SKU the text is wrapped with its renewal description and the name of
     * selectChannel, so this must run after the channel is set.
     */
    private fun updateSelectProductDesc(subProductItem: Sku?) {
        val userAgreement = getString(R.string.v_u_a)
        val privacyPolicy = getString(R.string.v_p_p)
        val normalText = getString(R.string.proprotocol_appendix1, userAgreement, privacyPolicy)

        val tipStr = if (subProductItem != null && subProductItem.isSubProduct()) {
            val payChannelStr = getPayChannelStr(selectChannel)
            getString(R.string.pay_confirm_desc_up, subProductItem.getSkuNextDesc(this), payChannelStr, normalText)
        } else {
            normalText
        }

        val spannableStringBuilder = SpannableString(tipStr)

        // Each link span covers the first occurrence of its name in the final text.
        val indexAgreement: Int = spannableStringBuilder.indexOf(userAgreement)
        val indexPrivacyPolicy: Int = spannableStringBuilder.indexOf(privacyPolicy)

        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PayHelper.agreementClick?.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.pink_FF47A6)
                ds.clearShadowLayer()
                ds.isUnderlineText = true
            }
        }, indexAgreement, indexAgreement + userAgreement.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                PayHelper.privacyClick?.invoke()

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.pink_FF47A6)
                ds.clearShadowLayer()
                ds.isUnderlineText = true
            }
        }, indexPrivacyPolicy, indexPrivacyPolicy + privacyPolicy.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // LinkMovementMethod is needed for the ClickableSpans to receive taps.
        binding.agreement.movementMethod = LinkMovementMethod.getInstance()
        binding.agreement.text = spannableStringBuilder
    }

    /**
     * Subscription SKUs show the dialog button and a renewal text linking to the auto-renewal
     * terms, hiding the renewal checkbox and the per-day price. Other SKUs reverse this, show the
     * per-day price, empty when the SKU is null, and a fixed description.
     */
    private fun updatePayConfirmDesc(subProductItem: Sku?) {
        if (subProductItem != null && subProductItem.isSubProduct()) {
            binding.btnDialog.isVisible = true
            binding.renewalCheck.isGone = true
            binding.tvPro.isGone = true
            val vProRenew = getString(R.string.v_a_r_p)
            val normalText = getString(R.string.popup_buy_6_agre_common_2, vProRenew, getPayChannelStr(selectChannel))
            val spannableStringBuilder = SpannableString(normalText)
            val indexUpgrade = spannableStringBuilder.indexOf(vProRenew)
            spannableStringBuilder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.autoRenewalCallback?.invoke()

                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.pink_FF47A6)
                    ds.clearShadowLayer()
                }
            }, indexUpgrade, indexUpgrade + vProRenew.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.subDesc.movementMethod = LinkMovementMethod.getInstance()
            binding.subDesc.text = spannableStringBuilder

            return
        }

        binding.btnDialog.isGone = true
        binding.renewalCheck.isVisible = true
        binding.tvPro.isVisible = true
        binding.tvPro.text = getString(R.string.unsub_tips, subProductItem?.let { it.getShowPricePerDay() }.orEmpty())
        binding.subDesc.text = getString(R.string.all_team_function)

    }

    /**
     * The two checkboxes are always set together so they show the same state.
     */
    private fun updateAutoRenewalCheck(checked: Boolean) {
        binding.agreeCheck.isActivated = checked
        binding.renewalCheck.isActivated = binding.agreeCheck.isActivated
    }

    /**
     * Does nothing when no product is selected. Confirming the dialog checks the agreement and
     * starts the payment. Subscription SKUs get a text with links to the service and renewal
     * terms; others get the channel name and a price per cycle.
     */
    private fun showAutoRenewalDialog() {
        val selectSku = selectProduct ?: return

        val dialog = AutoRenewalDialog(this, selectChannel) {
            updateAutoRenewalCheck(true)
            onPayAction()
        }

        val isSubProduct = selectSku.isSubProduct()
        val skuDesc = if (isSubProduct) {
            selectSku.getSkuNextDesc(this)
        } else {
            "${selectSku.getShowPrice()}/${selectSku.getSubProductCycle(this, false)}"
        }
        if (isSubProduct) {
            val proService = dialog.context.getString(R.string.v_m_s_a)
            val proRenewal = dialog.context.getString(R.string.v_a_r_p)
            val normalText = dialog.context.getString(R.string.agree_renewal_desc, proService, proRenewal)
            val autoString = SpannableString(normalText)

            val indexProService: Int = autoString.indexOf(proService)
            autoString.setSpan(
                ProServiceClickSpan(dialog),
                indexProService,
                indexProService + proService.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val indexProRenewal: Int = autoString.indexOf(proRenewal)
            autoString.setSpan(
                ProRenewalClickSpan(dialog),
                indexProRenewal,
                indexProRenewal + proRenewal.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            dialog.binding.nameText.movementMethod = LinkMovementMethod.getInstance()
            // A transparent highlight keeps the tapped link from being tinted.
            dialog.binding.nameText.highlightColor = ContextCompat.getColor(
                dialog.binding.nameText.context,
                R.color.transparent
            )
            dialog.binding.nameText.text = autoString
        } else {
            val payChannelStr = when (dialog.channel) {
                PayChannel.WX -> dialog.context.getString(R.string.v_p_t_w)
                else -> dialog.context.getString(R.string.v_p_t_a)
            }

            val normalText = dialog.context.getString(R.string.popup_buy_1_agre, payChannelStr, skuDesc)
            dialog.binding.nameText.text = normalText
        }

        dialog.show()
    }

    /**
     * The animator set is built once: both scales run for 1500 ms, repeat forever and reverse,
     * pulsing the button by up to 5%. Later calls cancel a running set and start it again, so each
     * newly bound SKU restarts the pulse from its first frame.
     */
    private fun breatheButton() {
        if (mAnimatorSet == null) {
            mAnimatorSet = AnimatorSet()
            val scaleX = ObjectAnimator.ofFloat(binding.payBtn, "scaleX", 1.0f, 1.05f, 1.0f, 1.04f)
            val scaleY = ObjectAnimator.ofFloat(binding.payBtn, "scaleY", 1.0f, 1.05f, 1.0f, 1.03f)
            mAnimatorSet!!.duration = 1500
            scaleX.repeatCount = ObjectAnimator.INFINITE
            scaleY.repeatCount = ObjectAnimator.INFINITE
            scaleX.repeatMode = ObjectAnimator.REVERSE
            scaleY.repeatMode = ObjectAnimator.REVERSE
            mAnimatorSet!!.playTogether(scaleX, scaleY)
            mAnimatorSet!!.start()
        }
        if (mAnimatorSet!!.isRunning) {
            mAnimatorSet!!.cancel()
        }
        mAnimatorSet!!.start()
    }

    private fun paySuccessful() {

        // The loading view stays for one second before navigating. With nextSub a checked
        // ToggleState is posted on EventBus and the screen closes; otherwise MyTeamActivity opens
        // with is_pay set to true.
        lifecycleScope.launch {
            showLoading()
            delay(1000)
            hideLoading()
            if (nextSub) {
                val updater = ToggleState().apply {
                    checked = true
                }
                EventBus.getDefault().post(updater)
                finish()
            } else {
                val intent = Intent(this@TeamPayActivity, MyTeamActivity::class.java)
                intent.putExtra("is_pay", true)
                startActivity(intent)
                finish()
            }
        }

    }

    companion object {
        private const val EXTRA_NEXT_SUB = "NEXT_SUB"
        /**
         * nextSub is stored under EXTRA_NEXT_SUB and read lazily by the nextSub field once the
         * screen is running.
         */
        fun start(context: Context, nextSub: Boolean) {
            Intent(context, TeamPayActivity::class.java).apply {
                putExtra(EXTRA_NEXT_SUB, nextSub)
                context.startActivity(this)
            }
        }

    }


}
