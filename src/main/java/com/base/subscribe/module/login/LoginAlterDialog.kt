/*
 * Shows the login agreement dialog before Alipay login when the user has not ticked the agreement.
 * onCreate binds the views and reads the app name and policy URLs from the configured theme.
 * initView then builds the clickable agreement text and wires the buttons. Tapping agree dismisses
 * the dialog and then runs the callback set through setListener, while cancel only dismisses.
 * show() is overridden to skip showing for a dying host activity.
 */
package com.base.subscribe.module.login

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings

import com.base.subscribe.R
import com.base.subscribe.SubInitManager

import app.subscribe.ui.DialogClickListener
import app.subscribe.ui.DialogLoginAlterBinding
import app.subscribe.ui.PrivacyLinkClickListener

class LoginAlterDialog(context: Context) : Dialog(context, R.style.CustomDialog) {

    lateinit var viewBinding:DialogLoginAlterBinding
    @JvmField
    var listener :(()->Unit)?= null

    companion object {
        const val defaultValue = 0
    }

    /**
     * Filled in onCreate from the theme, so any value assigned before show() is overwritten.
     */
    @JvmField
    var appName = ""
    @JvmField
    var userPrivacy = ""
    @JvmField
    var userProtocol = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.dialog_login_alter, null, false)
        // 绑定布局中的控件，缺少时按 id 报错
        var id = R.id.tv_agree_login
        // Same lookup pattern as the activity: `id` holds the id being searched, so a failed
        // lookup makes the thrown exception name the missing view.
        run bind@{
            val tvAgreeLogin = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_cancel
            val tvCancel = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            id = R.id.tv_login_dialog_info
            val tvLoginDialogInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind
            viewBinding = DialogLoginAlterBinding(view as FrameLayout, tvAgreeLogin, tvCancel, tvLoginDialogInfo)
            setContentView(viewBinding.root)
            val intArray = context.theme.obtainStyledAttributes(
                SubInitManager.subConfig.themeRes,
                R.styleable.SubscribeTheme
            )
            appName = intArray.getString(R.styleable.SubscribeTheme_appName).orEmpty()
            userPrivacy = intArray.getString(R.styleable.SubscribeTheme_userPrivacyUrl).orEmpty()
            userProtocol = intArray.getString(R.styleable.SubscribeTheme_userProtocolUrl).orEmpty()
            intArray.recycle()
            // Outside taps do not close the dialog, but the back key can still cancel it.
            setCanceledOnTouchOutside(false)
            initView()
            return
        }
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
    }

    fun setListener(listener: () -> Unit) {
        this.listener = listener
    }

    override fun show() {
        // A safe cast yields null for a non-Activity context, so the check is false and the dialog
        // still shows. It returns only when the host activity is finishing or destroyed.
        if ((context as? Activity)?.isFinishing == true || (context as? Activity)?.isDestroyed == true) {
            return
        }
        // Showing after the host window's token has become invalid throws BadTokenException, which
        // is dropped so the dialog simply does not appear.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // 窗口已失效，忽略
        }
    }

    private fun initView() {
        val privacyPolicyName = "《"+context.getString(R.string.str_privacy_policy)+"》"
        val protocolContent = "《"+context.getString(R.string.str_user_protocol)+"》" //用户协议文案
        // Format arguments come in the order app name, protocol, privacy, unlike the activity's
        // footer. Span offsets come from indexOf, so str_login_dialog_info must contain both
        // bracketed names.
        val _string = context.getString(R.string.str_login_dialog_info,appName,protocolContent,privacyPolicyName)
        val lastString = SpannableString(_string)
        val startLng = _string.indexOf(privacyPolicyName)
        val endLng = _string.indexOf(protocolContent)
        val clickableSpan1 = PrivacyLinkClickListener(this@LoginAlterDialog)
        privacyPolicyName.let { lastString.setSpan(clickableSpan1, startLng, startLng + privacyPolicyName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        val clickableSpan2 = DialogClickListener(this@LoginAlterDialog, 0)
        protocolContent.let { lastString.setSpan(clickableSpan2, endLng, endLng + protocolContent.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        viewBinding.tvLoginDialogInfo.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        viewBinding.tvLoginDialogInfo.text = lastString
        viewBinding.tvLoginDialogInfo.movementMethod = LinkMovementMethod.getInstance()

        viewBinding.tvCancel.setOnClickListener { dismiss() }
        viewBinding.tvAgreeLogin.setOnClickListener {
            // Dismiss comes before the callback, so the dialog is already closing when login()
            // starts PaySdk.
            dismiss()
            listener?.invoke()
        }
    }

}
