/*
 * Runs the app's entry screen: it sets Bitmap's default density to the screen density, then hands
 * control to an EntranceLauncher and acts as its listener. The launcher calls back to show a
 * non-cancelable agreement dialog. That dialog's agree button reports true and queries plans
 * through the shared SubManagerViewModel. The launcher also calls back to enter the main screen,
 * where team info is checked, a 3-second wait runs and HomeActivity is opened, while user and
 * product data are preloaded in parallel.
 */
package com.quarolia.resources

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.AppDialog
import com.mellalin.base.ui.WebViewActivity
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.pay.ChannelManager
import com.mellalin.pay.PayHelper
import com.mellalin.pay.ui.SubManagerViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import phone.auth.simpleClassName
import ui.binding.EmptyBinding
import ui.binding.FourTextBinding

/**
 * 应用入口页
 *
 * 负责应用初始化进度管理、隐私协议、支付校验等
 */
class EntranceActivity : BaseTranslateStatusBarActivity(), EntranceLauncher.Listener {

    private lateinit var binding: EmptyBinding
    private val viewModel: SubManagerViewModel by viewModels()
    private lateinit var launcher: EntranceLauncher

    override fun getViewRoot(): View {
        binding = EmptyBinding.inflate(layoutInflater)
        return binding.root
    }

    @SuppressLint("PrivateApi")
    override fun initView() {
        super.initView()
        // 通过反射将 Bitmap 的默认密度设置为当前屏幕密度
        val densityDpi = resources.displayMetrics.densityDpi
        // Reflection failures are caught and printed, so startup goes on with the default density
        // unchanged.
        try {
            val declaredMethod =
                Bitmap::class.java.getDeclaredMethod("setDefaultDensity", Int::class.javaPrimitiveType)
            declaredMethod.isAccessible = true
            declaredMethod.invoke(null, densityDpi)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The activity is both context and listener; launcher.step is 0 here, so the first
        // registered step runs.
        launcher = EntranceLauncher(this, this)
        launcher.runStep(launcher.step)
    }

    override fun onEnterMain() {
        // lifecycleScope.launch returns at once, so fetchUserAndSku below starts before the
        // 3-second wait ends.
        lifecycleScope.launch {
            TeamUserLocalStorage.checkTeamInfo()
            delay(3000)
            // A locally stored VIP never sees the subscription offer; otherwise it shows only when
            // PayHelper reports no VIP access, e.g. isVip false and hasVipAccess false gives true.
            val isShowSub = if (TeamUserLocalStorage.isVip) false else !PayHelper.hasVipAccess()
            HomeActivity.launch(this@EntranceActivity, "splash", isShowSub)
            finish()
        }
        fetchUserAndSku()
    }

    override fun onShowUserAgreementDialog(onAgree: ((Final: Boolean) -> Unit)?) {
        val dialog = AppDialog(this)
        val binding = FourTextBinding.inflate(LayoutInflater.from(this))
        val preName = getString(R.string.zs_app_name)
        val privacyPolicyName = getString(R.string.zs_privacy_policy_info)
        val userAgreementName = getString(R.string.zs_user_agreement_info)
        val content =
            getString(R.string.zs_user_agreement_text, preName, privacyPolicyName, userAgreementName)
        val tipContent =
            getString(R.string.zs_user_agreement_pop_text, privacyPolicyName, userAgreementName)
        binding.zsUserAgreementTipTv.text = tipContent
        // 加载第一个点击要弹出隐私政策链接
        val chengdu = content.indexOf(privacyPolicyName)
        // The end is exclusive: a name found at index 12 with 8 characters gives the span 12 until
        // 20; indexOf uses the first occurrence, so both names must appear in the formatted text.
        val chengduEnd = chengdu + privacyPolicyName.length
        // 加载第二个点击要跳转到用户协议
        val beijing = content.indexOf(userAgreementName)
        val beijingEnd = beijing + userAgreementName.length
        val spanString = SpannableString(content)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launchAgreement(
                    this@EntranceActivity,
                    "https://pages.example/zsdd/zsdd_policy.html",
                    R.string.zs_privacy_policy_info
                )
            }

            // Draws the linked name in main_color, underlined and fake-bold, without shadow.
            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(this@EntranceActivity.getResources().getColor(R.color.main_color))
                ds.clearShadowLayer()
                ds.setUnderlineText(true)
                ds.isFakeBoldText = true
            }
        }

        spanString.setSpan(clickableSpan, chengdu, chengduEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan2 = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launchAgreement(
                    this@EntranceActivity,
                    "https://pages.example/zsdd/zsdd_agreement.html",
                    R.string.zs_user_agreement_info
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.setColor(this@EntranceActivity.getResources().getColor(R.color.main_color))
                ds.clearShadowLayer()
                ds.setUnderlineText(true)
                ds.isFakeBoldText = true
            }
        }
        spanString.setSpan(clickableSpan2, beijing, beijingEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.zsUserAgreementTv.text = spanString
        // LinkMovementMethod is what routes taps on the text to the ClickableSpans.
        binding.zsUserAgreementTv.movementMethod = LinkMovementMethod.getInstance()
        // Agreeing reports true to the launcher's callback before dismissing, then asks the view
        // model for plans.
        binding.zsAgreeTv.setOnClickListener {
            onAgree?.invoke(true)
            dialog.dismiss()
            queryPlan()
        }
        // Exit closes the activity without dismissing the dialog or calling onAgree.
        binding.zsExitTv.setOnClickListener {
            finish()
        }
        dialog.setView(binding.root)
        // Back presses and outside touches cannot close the dialog, so one of the two buttons must
        // be used.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * Only invokes the given callback; a null callback does nothing.
     */
    fun onShowPaymentPage(onPay: (() -> Unit)?) {
        onPay?.invoke()
    }

    private fun queryPlan() {
        viewModel.queryPlan()
    }

    private fun fetchUserAndSku() {
        MainScope().launch {
            LogHelper.d(simpleClassName(), "开始 fetchUserAndSku")
            val user = PayHelper.queryUser()
            // No further work happens when the user query returns null or the user is already VIP,
            // so products are preloaded only for non-VIP users.
            if (user == null || user.isVip) {
                return@launch
            }
            val page = PayHelper.getSkuPage()
            val channel = ChannelManager.defaultChannel
            val products = PayHelper.perLoadProduct(page, channel)
            LogHelper.d(simpleClassName(), "PaySdk 获取到的商品 => $products")
        }
    }

}
