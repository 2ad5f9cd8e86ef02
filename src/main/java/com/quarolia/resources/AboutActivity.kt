/*
 * Shows the About screen: a toolbar, a version label that doubles as a hidden switch for a test
 * VIP mode, and tappable privacy, user-agreement and filing-number links that each open a web
 * page. initView builds all of this on the binding that getViewRoot inflates, so getViewRoot must
 * run first. Tapping the version label six times in a row either turns the test mode on or, if VIP
 * access is already present, asks before clearing it. Turning the mode on and clearing it both run
 * as coroutines in lifecycleScope, so they are cancelled if the screen is destroyed.
 */
package com.quarolia.resources

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.WebViewActivity
import com.mellalin.pay.PayHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import ui.binding.ToolbarPageBinding
import ui.dialog.MessageDialog

class AboutActivity : BaseTranslateStatusBarActivity() {
    companion object

    /**
     * Set only in getViewRoot; every view reached in initView comes from this binding.
     */
    private lateinit var binding: ToolbarPageBinding
    override fun getViewRoot(): View {
        binding = ToolbarPageBinding.inflate(layoutInflater)
        return binding.root
    }

    /**测试用户过期时间*/
    private fun getTestVipExpiredDate(): Date {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        return try {
            val date = dateFormat.parse("2025-04-01")
            Calendar.getInstance().apply {
                time = date!!
            }
        } catch (e: Exception) {
            Calendar.getInstance()
        }.run {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            time
        }
    }

    override fun initView() {
        super.initView()
        with(binding.toolbar) {
            updateStatusBarHeight()
            setTitle(getString(R.string.about))
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
        }
        with(binding.actionText) {
            text = "V1.1.9"
            // Each tap adds one; the sixth tap (count 6 > 5) resets the count to 0 and acts, so
            // the next action needs six more taps.
            setOnClickListener {
                versionClickCount++
                if (versionClickCount > 5) {
                    versionClickCount = 0
                    //开启测试用户
                    if (!PayHelper.hasVipAccess()) {
                        openTestVip()
                    }else{
                        showClearTestVipDialog()
                    }
                }
            }
        }

        // The formatted source gets one clickable span per link; each span's range is found from
        // the text passed into the format string.
        val privacyText = getString(R.string.w_p_p_u)
        val userAgreementText = getString(R.string.w_u_a_u)
        val source = getString(
            R.string.a_u_a_element,
            privacyText, userAgreementText
        )
        val spannable = SpannableString(source)
        val spannablePrivacy = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launchAgreement(
                    this@AboutActivity,
                    "https://pages.vendor.example/zsdd/zsdd_policy.html",
                    R.string.w_p_p_u,
                )
            }

            // Leaving out the call to super keeps the default link underline off; only the colour
            // is set and any shadow is removed.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resources.getColor(R.color.link_text_color)
                ds.clearShadowLayer()
            }
        }
        // The privacy span always starts at index 0, so the format string must put the privacy
        // text first or the span will cover the wrong characters.
        spannable.setSpan(
            spannablePrivacy, 0, privacyText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The agreement span is located by searching for its text, so that text must appear in the
        // formatted source.
        val indexUserAgreement = source.indexOf(userAgreementText)
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launchAgreement(
                        this@AboutActivity,
                        "https://pages.vendor.example/zsdd/zsdd_agreement.html",
                        R.string.w_u_a_u
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.link_text_color)
                    ds.clearShadowLayer()
                }
            },
            indexUserAgreement,
            indexUserAgreement + userAgreementText.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.subtitleText.text = spannable
        // ClickableSpan.onClick only fires when the TextView uses a link movement method.
        binding.subtitleText.movementMethod = LinkMovementMethod.getInstance()

        val icp = getString(R.string.f_n)
        val icpSpan = SpannableString(icp)
        // The whole filing-number text is one link, from 0 to its length.
        icpSpan.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        this@AboutActivity,
                        "https://beian.miit.gov.cn", "", true
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.link_text_color)
                    ds.clearShadowLayer()
                }
            }, 0, icp.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.titleText.text = icpSpan
        binding.titleText.movementMethod = LinkMovementMethod.getInstance()

    }


    private var versionClickCount = 0
    private fun openTestVip() {
        lifecycleScope.launch {
            // Runs in order: the test VIP is added, then VIP status is checked again, and the
            // toast shows only after both return.
            PayHelper.addTestVip()
            PayHelper.checkVip()
            Toast.makeText(this@AboutActivity, "已开启测试用户模式", Toast.LENGTH_SHORT).show()
        }
    }

    private fun showClearTestVipDialog() {
        val dialog = MessageDialog(this)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setMessageText(R.string.app_str_clear_vip)
        dialog.setNegativeText(R.string.cancel)
        dialog.setPositiveText(R.string.ok)
        dialog.keyInterceptor = { _ ->
            lifecycleScope.launch {
                // In the callback the user is read again; the success toast appears only when a
                // user exists and is no longer VIP, and nothing is shown otherwise.
                PayHelper.clearTestVip {
                    val user = PayHelper.queryUser()
                    if (user != null) {
                        if (!user.isVip) {
                            Toast.makeText(
                                this@AboutActivity,
                                R.string.clear_test_vip_success,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
            }
            false
        }
        dialog.show()
    }
}
