/*
 * Builds a login page as a Fragment. onCreateView inflates the layout, checks that each required
 * view exists and wraps them in a binding. onViewCreated then styles those views from a style
 * resource and attaches the click handlers. The binding exists only between onCreateView and
 * onDestroyView, so every handler reaches it through null-safe calls. Tapping the login area
 * checks whether the agreement text is selected and, if not, shows a dialog whose confirmation
 * selects it. The agreement text holds two clickable links that hand a title and a URL to the
 * activity.
 */
package com.callaren.phonelogin.login

import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import app.login.support.ActionSheetDialog
import app.login.support.ClickableSpanBase
import support.FragHwLoginBinding
import kotlinx.coroutines.internal.e_2
import callback.LoginCallback

class HwLoginFrag : Fragment(), Bean {

    /**
     * Non-null only from onCreateView until onDestroyView; handlers use ?. so a click arriving
     * after the view is destroyed does nothing.
     */
    private var mBinding: FragHwLoginBinding? = null
    private var mCallback: LoginCallback? = null
    fun setLoginCallback(callback: LoginCallback?) {
    }

    @Keep
    companion object {

        @JvmStatic
        @JvmOverloads
        fun newInstance(callback: LoginCallback? = null): HwLoginFrag {
            val frag = HwLoginFrag()
            frag.setLoginCallback(callback)
            return frag
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.frag_hw_login, container, false)
        // 逐个查找必需的视图，缺少任何一个时抛出异常
        var id = R.id.LlHwLogin
        val llHwLogin = ViewBindings.findChildViewById<LinearLayout>(root, id)
        if (llHwLogin != null) {
            id = R.id.back
            val backView = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
            if (backView != null) {
                id = R.id.ivAppLaunch
                val appLaunchView = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
                if (appLaunchView != null) {
                    id = R.id.ivLoginIcon
                    val loginIconView = ViewBindings.findChildViewById<AppCompatImageView>(root, id)
                    if (loginIconView != null) {
                        id = R.id.toolbar
                        // The toolbar is only checked for presence; it is not stored in the
                        // binding.
                        if (ViewBindings.findChildViewById<ConstraintLayout>(root, id) != null) {
                            id = R.id.tvBtnName
                            val btnNameView = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                            if (btnNameView != null) {
                                id = R.id.tvLoginBottomInfo
                                val bottomInfoView = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                                if (bottomInfoView != null) {
                                    id = R.id.tvPageName
                                    val pageNameView = ViewBindings.findChildViewById<AppCompatTextView>(root, id)
                                    if (pageNameView != null) {
                                        // The cast requires the layout's root element to be a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException here.
                                        mBinding = FragHwLoginBinding(
                                            root as ConstraintLayout,
                                            llHwLogin,
                                            backView,
                                            appLaunchView,
                                            loginIconView,
                                            btnNameView,
                                            bottomInfoView,
                                            pageNameView
                                        )
                                        return mBinding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; getResourceName turns that numeric ID into
        // its resource name for the message.
        val resourceName = root.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        // Clearing the binding releases the view hierarchy while the fragment object itself may
        // stay alive, for example on the back stack.
        mBinding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView runs before initClick, and both rely on mBinding, which onCreateView has
        // already set.
        initView()
        initClick()
    }

    /**
     * 设置事件监听
     */
    private fun initClick() {
        mBinding?.backView?.setOnClickListener(::onBackClick)

        mBinding?.llHwLogin?.setOnClickListener(::onLoginClick)


        //同意协议
        mBinding?.bottomInfoView?.setOnClickListener(::onDealClick)
    }

    private fun onBackClick(view: View) {
        try {
            // requireActivity throws if the fragment is no longer attached; that and any other
            // exception are ignored.
            requireActivity().finish()
        } catch (e: Exception) {
        }
    }

    private fun onLoginClick(view: View) {
        parseClickLogin()
    }

    private fun onDealClick(view: View) {
        mBinding?.let { binding ->
            binding.bottomInfoView.apply {
                // The selected state stands for accepted terms: parseClickLogin reads it, and the
                // dialog's confirm listener sets it to true.
                isSelected = !isSelected
            }
        }
    }

    /**
     * 全局设置参数
     */
    private fun initView() {
        mBinding?.let { binding ->

            val ta = try {
                // Reads HwLoginPage attributes from the style resource
                // PhoneLoginHelper.mLoginPageRes. If this throws, ta is null, every ta?. step
                // below is skipped and the layout's own defaults remain.
                requireContext().obtainStyledAttributes(
                    PhoneLoginHelper.mLoginPageRes,
                    R.styleable.HwLoginPage
                )
            } catch (e: Exception) {
                null
            }


            //返回图标
            ta?.getDrawable(R.styleable.HwLoginPage_pn_back_icon)?.let {
                // TypedArray.getDrawable returns null for an attribute the style does not set, so
                // an unset icon leaves the layout's image in place.
                binding.backView.setImageDrawable(it)
            }


            //app 图标自定义
            ta?.getDrawable(R.styleable.HwLoginPage_pn_page_logo)?.let {
                binding.appLaunchView.setImageDrawable(it)
            }
            //页面标题设置
            ta?.getString(R.styleable.HwLoginPage_pn_title_name)?.apply {
                // A blank title keeps the layout's text instead of clearing it; the button text
                // below follows the same rule.
                if (isNotBlank()) {
                    binding.pageNameView.text = this
                }
            }

            //页面标题颜色（无渐变色）
            ta?.getColorStateList(R.styleable.HwLoginPage_pn_title_color)?.let { color ->
                binding.pageNameView.setTextColor(color)
            }

            //页面标题大小
            ta?.getDimension(R.styleable.HwLoginPage_pn_title_size, e_2.a(20f))?.let { dimen ->
                binding.pageNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            }

            //按钮文字
            ta?.getString(R.styleable.HwLoginPage_pn_button_text)?.apply {
                if (isNotBlank()) {
                    binding.btnNameView.text = this
                }
            }

            //按钮文字大小
            ta?.getDimension(R.styleable.HwLoginPage_pn_button_text_size, e_2.a(16f))?.let { dimen ->
                binding.btnNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            }

            //按钮文字颜色
            ta?.getColorStateList(R.styleable.HwLoginPage_pn_button_text_color)?.let { color ->
                binding.btnNameView.setTextColor(color)
            }

            //按钮背景
            ta?.getDrawable(R.styleable.HwLoginPage_pn_button_bg)?.let { bkg ->
                binding.llHwLogin.background = bkg
            }

            //按钮左侧图标
            ta?.getDrawable(R.styleable.HwLoginPage_pn_button_logo)?.let { drawable ->
                binding.loginIconView.setImageDrawable(drawable)
            }

            //同意选中状态图片(左侧)
            ta?.getDrawable(R.styleable.HwLoginPage_pn_sel_img_state)?.let { selStateDrawable ->
                setCompoundDrawable(binding, selStateDrawable)
            }

            //底部协议文字大小
            ta?.getDimension(
                R.styleable.HwLoginPage_pn_deal_text_size,
                e_2.a(12f)
            )?.let { dimen ->
                binding.bottomInfoView.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimen)
            }

            //底部协议文字颜色
            ta?.getColorStateList(R.styleable.HwLoginPage_pn_deal_text_custom_color)?.let { color ->
                binding.bottomInfoView.setTextColor(color)
            }

            //协议内容处理
            try {
                // Building the spans can throw, for example when a bracketed name is missing from
                // the formatted string. The exception is swallowed and the agreement text keeps
                // its earlier content.
                parseUserAgree(
                    binding = binding,
                    ta = ta
                )
            } catch (e: Exception) {
            }

        }
    }

    /**
     * 处理点击快捷登录的行为，如果已同意协议，则不做任何处理。
     * 如果未同意协议，则显示对话框，确认后勾选同意协议。
     */
    private fun parseClickLogin() {
        // With no binding the user counts as having agreed, so no dialog is shown.
        val hasAgree = mBinding?.bottomInfoView?.isSelected ?: true
        if (hasAgree) {
            //如果已经同意协议，则不需要再进行额外的操作
            return
        }
        try {
            // Confirming the dialog only marks the agreement as selected; nothing else follows in
            // this method.
            ActionSheetDialog(requireContext()).apply {
                listener = {
                    mBinding?.bottomInfoView?.isSelected = true
                }
            }.show()
        } catch (e: Exception) {
        }
    }

    /**
     *
     * 解析用户协议。一般是指隐私协议和用户协议，跳转的时候可以跳转到内置的webview加载。
     * @param binding 绑定类
     * @param ta 样式数组，用于自定义一些属性
     */
    private fun parseUserAgree(binding: FragHwLoginBinding, ta: TypedArray?) {
        // Falls back to the string resource both when the attribute is unset (null) and when it is
        // blank.
        val privacyPolicyText =
            (ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_text)
                ?: getString(R.string.str_pl_privacy_policy))
                    .let { txt ->
                        if (txt.isBlank()) {
                            requireActivity().getString(R.string.str_pl_privacy_policy)
                        } else {
                            txt
                        }
                    }


        // Both URLs are handed to the click methods; clickPrivacy and clickProtocol take the
        // bundle's "url" from PhoneLoginHelper.mProtocolParams.
        val privacyPolicyUrl = ta?.getString(R.styleable.HwLoginPage_pn_privacy_policy_url)

        val userAgreeUrl = ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_url)
        val userAgreeText =
            (ta?.getString(R.styleable.HwLoginPage_pn_user_agreement_text)
                ?: getString(R.string.str_pl_str_protocol))
                    .let { txt ->
                        if (txt.isBlank()) {
                            requireActivity().getString(R.string.str_pl_str_protocol)
                        } else {
                            txt
                        }
                    }


        //颜色处理
        val urlColor = ta?.getColor(
            R.styleable.HwLoginPage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_009EFF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_009EFF)

        // The same bracketed strings are searched for below, so they must appear verbatim in the
        // formatted resource string for the spans to be placed.
        val privacy = "《${privacyPolicyText}》"
        val protocol = "《${userAgreeText}》"

        val format = requireActivity().getString(
            R.string.str_pl_code_verify_user_info,
            privacy,
            protocol
        )

        val spannable = SpannableString(format)
        // indexOf finds the first occurrence. For example, if privacy is "《Privacy》" (9 chars)
        // found at index 10, its span covers 10 to 19. If the two names are identical, both spans
        // land on the same range. A missing name gives -1, and setSpan then throws.
        val privacyStart = format.indexOf(privacy)
        val protocolStart = format.indexOf(protocol)
        // Exceptions thrown during the click, such as from a detached fragment, are ignored; the
        // protocol span below behaves the same way.
        val privacySpan = object : ClickableSpanBase(urlColor) {
            override fun onClick(view: View) {
                try {
                    clickPrivacy(privacyPolicyText, privacyPolicyUrl)
                } catch (e: Exception) {
                }
            }
        }
        val protocolSpan = object : ClickableSpanBase(urlColor) {
            override fun onClick(view: View) {
                try {
                    clickProtocol(userAgreeText, userAgreeUrl)
                } catch (e: Exception) {
                }
            }
        }
        spannable.setSpan(privacySpan, privacyStart, privacyStart + privacy.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(protocolSpan, protocolStart, protocolStart + protocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.bottomInfoView.text = spannable
        // ClickableSpan.onClick fires only with LinkMovementMethod set. The transparent highlight
        // hides the colored background a tapped link would otherwise show.
        binding.bottomInfoView.movementMethod = LinkMovementMethod.getInstance()
        binding.bottomInfoView.highlightColor = Color.TRANSPARENT
    }

    /**
     * 设置底部协议选中状态图片(左侧)
     * @param binding  绑定类
     * @param selStateDrawable   选中状态图片(左侧)
     */
    private fun setCompoundDrawable(binding: FragHwLoginBinding, selStateDrawable: Drawable) {
        // setCompoundDrawables draws the drawable with its existing bounds, so they are set to the
        // intrinsic size first; with empty bounds the icon would not appear.
        selStateDrawable.setBounds(
            0,
            0,
            selStateDrawable.intrinsicWidth,
            selStateDrawable.intrinsicHeight
        )
        // Replaces all four compound drawables, so any top, right or bottom drawable already on
        // the view is cleared.
        binding.bottomInfoView.setCompoundDrawables(
            selStateDrawable,
            null,
            null,
            null
        )
    }


    /**
     * 点击隐私协议
     * @param text  标题
     * @param privacyPolicyUrl  url地址
     */
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val bundle = Bundle()
        // The title passed along is the display name without the 《》 brackets.
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }

    /**
     * 点击用户协议
     * @param text  标题
     * @param userAgreeUrl  url地址
     */
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val bundle = Bundle()
        bundle.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        bundle.putString("title", text)
        startWebClientActivity(bundle)
    }


    /**
     * 跳转到webview加载协议
     * @param bundle    参数
     */
    private fun startWebClientActivity(bundle: Bundle) {
        // Throws IllegalStateException when the fragment is detached; the span click handlers
        // catch it.
        val activity = requireActivity()
        e_2.o(activity, bundle)
    }

}
