/*
 * Shows the Alipay login screen, styled from the theme attributes configured in SubInitManager.
 * onCreate binds the views, reads the logo, app name, policy URLs, drawable and colors into
 * fields, then calls initView. initView builds the clickable agreement text and wires the buttons.
 * Tapping the login area leads to login(): directly when the agreement checkbox is ticked,
 * otherwise after the user accepts LoginAlterDialog. login() hands control to PaySdk, and on
 * success UserManager.updateUserInfo finishes the activity through its callback.
 */
package com.base.subscribe.module.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings

import com.base.subscribe.R
import com.base.subscribe.SubInitManager
import com.base.subscribe.UserManager
import com.base.subscribe.module.web.WebClientActivity
import com.tools.pay.LoginListener
import com.tools.pay.PaySdk
import com.tools.pay.entity.User

import app.subscribe.ui.ActivityAliLoginBinding
import app.subscribe.ui.BackPressCallback
import app.subscribe.ui.ColoredClickableSpan
import com.mellalin.base.utils.log.LogHelper
import app.subscribe.ui.PrivacyClickListener

import kotlinx.coroutines.internal.e_2

/**
 * 支付宝登陆入口
 * */
class ALiLoginActivity : AppCompatActivity() {
    /**
     * Assigned only inside onCreate, once every required child view has been found, so nothing may
     * touch it before that point.
     */
    lateinit var viewBinding: ActivityAliLoginBinding

    /**
     * Theme drawable for the checkbox background, falling back to ic_protocol_selector when the
     * theme leaves it unset.
     */
    private var agreeButton: Drawable? = null
    private var logo:Drawable? = null

    private var appName: String = ""
    /**
     * These color fields keep the companion defaults unless the theme sets its own values.
     */
    private var subLinkSpanColor = DEFAULT_LINK_SPAN_COLOR
    private var protocolTextColor = DEFAULT_PROTOCOL_COLOR
    /**
     * URLs opened by clickPrivacy and clickProtocol; they stay empty when the theme gives none.
     */
    private var userPrivacy = ""
    private var userProtocol = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        e_2.q(window)
        val view = layoutInflater.inflate(R.layout.activity_ali_login, null, false)
        // 绑定布局中的控件，缺少时按 id 报错
        var id = R.id.app_name
        // Each step first stores the next id in `id`, then looks the view up. A failed lookup
        // leaves the block early, so the exception below names the exact missing view.
        // protocol_area and toolbar are only checked for presence and are not kept.
        run bind@{
            val appNameView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.back
            val back = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.cb_protocol
            val cbProtocol = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@bind
            id = R.id.fl_ali_login
            val flAliLogin = ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@bind
            id = R.id.iv_app_launch
            val ivAppLaunch = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@bind
            id = R.id.protocol_area
            ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind
            id = R.id.toolbar
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@bind
            id = R.id.tv_login_bottom_info
            val tvLoginBottomInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.view_status
            val viewStatus = ViewBindings.findChildViewById<View>(view, id) ?: return@bind
            // Binding and setContentView come before any theme read or view setup, because
            // initView relies on viewBinding.
            viewBinding = ActivityAliLoginBinding(
                view as ConstraintLayout, appNameView, back, cbProtocol, flAliLogin,
                ivAppLaunch, tvLoginBottomInfo, viewStatus
            )
            setContentView(viewBinding.root)
            // Attributes come from the configured themeRes style, not from the activity's own
            // theme. The array is recycled once all values are read.
            val intArray = theme.obtainStyledAttributes(
                SubInitManager.subConfig.themeRes,
                R.styleable.SubscribeTheme
            )

            logo = intArray.getDrawable(R.styleable.SubscribeTheme_loginLogo)
            appName = intArray.getString(R.styleable.SubscribeTheme_appName).orEmpty()
            userPrivacy = intArray.getString(R.styleable.SubscribeTheme_userPrivacyUrl).orEmpty()
            userProtocol = intArray.getString(R.styleable.SubscribeTheme_userProtocolUrl).orEmpty()
            agreeButton = intArray.getDrawable(R.styleable.SubscribeTheme_loginAgreeButton) ?: getDrawable(
                R.drawable.ic_protocol_selector
            )
            subLinkSpanColor = intArray.getColor(R.styleable.SubscribeTheme_subLinkSpanColor, DEFAULT_LINK_SPAN_COLOR)
            protocolTextColor = intArray.getColor(R.styleable.SubscribeTheme_subProtocolTextColor,
                DEFAULT_PROTOCOL_COLOR
            )
            intArray.recycle()

            // initView must run after the fields above are filled, since it reads appName, logo,
            // agreeButton and the colors.
            initView()
            addBackListener()
            // Returns from onCreate itself. Control only reaches the throw below when a lookup
            // failed.
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    private fun addBackListener() {
        // Registered against this activity as lifecycle owner, so the dispatcher removes the
        // callback when the activity is destroyed.
        val backPressCallback = BackPressCallback(0, this@ALiLoginActivity)
        onBackPressedDispatcher.addCallback(this, backPressCallback)
    }

    /**
     * Makes the placeholder view match the status bar height whenever window insets are applied.
     */
    private fun initStatus() {
        val statusView = viewBinding.viewStatus
        ViewCompat.setOnApplyWindowInsetsListener(statusView) { v, insets ->
            val layoutParams = statusView.layoutParams as ViewGroup.MarginLayoutParams
            // The insets are returned unconsumed, so other views still receive them.
            layoutParams.height = insets.systemWindowInsetTop
            statusView.layoutParams = layoutParams
            insets
        }
    }

    /**
     * Builds the footer sentence and makes the two bracketed document names inside it clickable.
     */
    private fun parseBottomStr() {
        val privacyString = "《"+resources.getString(R.string.str_privacy_policy)+"》"
        val protocolContent = "《"+resources.getString(R.string.str_user_protocol)+"》" //用户协议文案
        val _string = resources.getString(R.string.str_login_protocol,privacyString,protocolContent)
        val lastString = SpannableString(_string)
        // Span ranges come from indexOf, so str_login_protocol must contain both bracketed names.
        // For example, a 6-char privacyString found at index 4 gives a span over 4..10.
        val startLng = _string.indexOf(privacyString)
        val endLng = _string.indexOf(protocolContent)
        // Tapping the privacy part is handled by PrivacyClickListener. Tapping the protocol part
        // opens clickProtocol through the anonymous span below.
        val clickableSpan1 = PrivacyClickListener(this@ALiLoginActivity,subLinkSpanColor)
        lastString.setSpan(clickableSpan1, startLng, startLng + privacyString.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val clickableSpan2 = object : ColoredClickableSpan(subLinkSpanColor) {
            override fun onClick(widget: View) = clickProtocol()
        }
        protocolContent.let { lastString.setSpan(clickableSpan2, endLng, endLng + protocolContent.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        // A transparent highlight stops the tapped link from showing a colored background.
        viewBinding.tvLoginBottomInfo.highlightColor = ContextCompat.getColor(this@ALiLoginActivity, R.color.transparent)
        viewBinding.tvLoginBottomInfo.text = lastString
        // Without LinkMovementMethod the TextView does not send taps to its ClickableSpans.
        viewBinding.tvLoginBottomInfo.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Opens the privacy policy URL in WebClientActivity, titled with the localized policy name.
     */
    fun clickPrivacy(){
        WebClientActivity.start(this@ALiLoginActivity,userPrivacy,resources.getString(R.string.str_privacy_policy))
    }

    fun clickProtocol(){
        WebClientActivity.start(this@ALiLoginActivity,userProtocol,resources.getString(R.string.str_user_protocol))
    }

    fun initView() {
        initStatus()
        viewBinding.appName.text = appName
        // Only replaces the checkbox background when a drawable exists; otherwise the layout's own
        // background stays.
        if(null != agreeButton) {
            viewBinding.cbProtocol.setBackgroundDrawable(agreeButton)
        }
        parseBottomStr()
        logo?.let {
            viewBinding.ivAppLaunch.setImageDrawable(it)
        }
        viewBinding.back.setOnClickListener { finish() }
        // Tapping the footer outside a link toggles its selected state.
        viewBinding.tvLoginBottomInfo.setOnClickListener {
            viewBinding.tvLoginBottomInfo.isSelected = !viewBinding.tvLoginBottomInfo.isSelected
        }
        viewBinding.flAliLogin.setOnClickListener {
            // An unticked checkbox routes through the confirmation dialog, whose agree button
            // calls login().
            if (!viewBinding.cbProtocol.isChecked) {
                val dialog = LoginAlterDialog(this)
                dialog.setListener { login() }
                dialog.show()
            } else {
                login()
            }
        }
    }

    /**
     * Starts the Alipay login through PaySdk and reports the outcome through the listener below.
     */
    fun login() {
        LogHelper.d(TAG,"call login method")
        PaySdk.loginAlipay(this@ALiLoginActivity, object : LoginListener {
            override fun onError(code: Int, messageInfo: String, message: String) {
                LogHelper.d(TAG,"login failed code = $code, messageInfo = $messageInfo, message = $message")
                // Only this exact code and messageInfo pair shows the bind-failure toast. Every
                // other error shows the generic login-failure toast.
                if (code == 300 && messageInfo == "H3017") { //用户绑定失败
                    Toast.makeText(
                        this@ALiLoginActivity,
                        R.string.str_bind_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                } else { //用户登录失败
                    Toast.makeText(
                        this@ALiLoginActivity,
                        R.string.str_login_fail,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }

            override fun onStart() {
                LogHelper.d(TAG,"login pay sdk onStart")
            }

            override fun onSuccess(user: User?) { //登录成功
                LogHelper.d(TAG,"login success")
                // The activity closes only once UserManager invokes the completion callback, not
                // right after onSuccess.
                UserManager.updateUserInfo(user) { finish() }
            }
        })
    }

    companion object {
        const val EXTRA_USER_INFO = "user_info"
        const val TAG = "ALiLoginActivity"

        /**
         * Fallback ARGB color ints, used when the theme leaves the matching attribute unset.
         */
        private const val DEFAULT_LINK_SPAN_COLOR = -0x99999A
        private const val DEFAULT_PROTOCOL_COLOR = -0x7F7F80

        /**
         * A null context does nothing. A non-Activity context has to be able to start activities
         * without FLAG_ACTIVITY_NEW_TASK.
         */
        fun launch(context: Context?) {
            context?.let {
                val intent = Intent(context, ALiLoginActivity::class.java)
                context.startActivity(intent)
            }
        }

        @JvmStatic
        fun launchForResult(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, ALiLoginActivity::class.java)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
