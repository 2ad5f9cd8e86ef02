/*
 * Builds a login page with a close button, a title, a privacy-consent checkbox with a linked
 * agreement sentence, and four optional third-party login rows. onCreateView inflates the layout
 * and wraps the required views in a NoSmsBinding. onViewCreated then applies styling from the
 * PhonePage styleable of PhoneLoginHelper.mPhoneStyleRes and calls bindPrivacyText and
 * setupPrivacyState. Consent lives in privacyChecked and is copied into
 * PhoneLoginHelper.smsPrivacyState whenever it is set, so code reading the helper sees the same
 * value. The login rows report through PhoneLoginHelper.mPlCallback with the tag "sms_login", and
 * the close button calls onPageClose before finishing the activity.
 */
package com.callaren.phonelogin.page.fragment

import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import app.login.support.AuthLog
import loginkit.NoSmsBinding
import app.login.support.PrivacyDialog
import kotlinx.coroutines.internal.e_2

class PlNoSmsFrag : Fragment(), Bean {

    /**
     * Set only when onCreateView finds every required view; otherwise that method throws, so later
     * code can expect it non-null even though it uses safe calls.
     */
    var binding: NoSmsBinding? = null
    /**
     * Starts false and is reset in onDestroy; setupPrivacyState and onPrivacyCheckClick copy it
     * into PhoneLoginHelper.smsPrivacyState.
     */
    var privacyChecked: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.pl_frag_no_sms, container, false)
        // 逐个校验布局中必需的视图，缺失时抛出异常
        var id = R.id.agreeInfo
        // A failed lookup leaves the block through return@run and falls through to the throw; only
        // a full pass returns the root.
        run {
            val agreeInfo = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.clTopTitle
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.close
            val close = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.csBottomRoot
            ViewBindings.findChildViewById<ConstraintLayout>(root, id) ?: return@run
            id = R.id.flAli
            ViewBindings.findChildViewById<FrameLayout>(root, id) ?: return@run
            id = R.id.ivGoAliLogin
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.ivGoHonorLogin
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.ivGoHwLogin
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.ivGoWxLogin
            ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            id = R.id.llGoAliLogin
            val llGoAliLogin = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.llGoHonorLogin
            val llGoHonorLogin = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.llGoHwLogin
            val llGoHwLogin = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.llGoWxLogin
            val llGoWxLogin = ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.llPhoneParent
            ViewBindings.findChildViewById<LinearLayout>(root, id) ?: return@run
            id = R.id.multipleIvAgree
            val multipleIvAgree = ViewBindings.findChildViewById<AppCompatImageView>(root, id) ?: return@run
            // The root itself must be a PlHideBordView; a different root fails this cast with
            // ClassCastException rather than the NullPointerException below.
            val rootView = root as PlHideBordView
            id = R.id.tvGoAliLogin
            ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.tvGoHonorLogin
            ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.tvGoHwLogin
            ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.tvGoWxLogin
            ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(root, id) ?: return@run
            id = R.id.viewHolder
            ViewBindings.findChildViewById<View>(root, id) ?: return@run
            // Nine of the checked views are kept; the others are checked for presence only.
            binding = NoSmsBinding(
                rootView, agreeInfo, close, llGoAliLogin,
                llGoHonorLogin, llGoHwLogin, llGoWxLogin, multipleIvAgree, tvTitle
            )
            return rootView
        }
        // Reached only after a null lookup; getResourceName turns the last stored id into a
        // readable name for the message.
        throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
    }

    /**
     * Consent is dropped with the fragment, but the value already copied into
     * PhoneLoginHelper.smsPrivacyState is left as it was.
     */
    override fun onDestroy() {
        privacyChecked = false
        super.onDestroy()
    }

    /**
     * initView sets back handling and row visibility first, styled attributes then replace layout
     * defaults, and setupPrivacyState runs last so the checkbox reflects privacyChecked.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()

        // If the style cannot be resolved the array is null and every styling step below is
        // skipped, leaving the layout's own values.
        val typedArray: TypedArray? = try {
            requireContext().obtainStyledAttributes(PhoneLoginHelper.mPhoneStyleRes, R.styleable.PhonePage)
        } catch (_: Exception) {
            null
        }

        binding?.apply {
            // 返回
            typedArray?.getDrawable(R.styleable.PhonePage_pn_back_icon)?.let { close.setImageDrawable(it) }

            // 标题
            typedArray?.getString(R.styleable.PhonePage_pn_no_sms_title_name)
                ?.takeIf { it.isNotBlank() }
                ?.let { tvTitle.text = it }

            typedArray?.getColorStateList(R.styleable.PhonePage_pn_title_color)
                ?.let { tvTitle.setTextColor(it) }

            // 返回点击
            close.setOnClickListener { onCloseClick(it) }

            // 选中态图
            typedArray?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)
                ?.let { multipleIvAgree.setImageDrawable(it) }

            // 隐私文案
            val textSize = typedArray?.getDimension(R.styleable.PhonePage_pn_deal_text_size, e_2.a(12f).toFloat())
            // The default computed from 12f applies only when the array exists but lacks
            // pn_deal_text_size; with no array textSize is null and the layout's size stays.
            textSize?.let { agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }

            val textColor = typedArray?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)
            textColor?.let { agreeInfo.setTextColor(it) }
            // Any failure while building the agreement text is caught here, so setupPrivacyState
            // still runs.
            try {
                bindPrivacyText(this,typedArray)
            }catch (e:Exception){

            }

            setupPrivacyState()
        }

        // Recycled only after every read, including those inside bindPrivacyText, since a recycled
        // TypedArray must not be read.
        typedArray?.recycle()
    }

    /**
     * Formats str_pl_code_verify_user_info with two bracketed titles, then turns each title into a
     * clickable span in the link color.
     */
    fun bindPrivacyText(binding: NoSmsBinding,ta: TypedArray?){
        var privacyName = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy)
        // A style may set a blank string; that case falls back to the default resource just like a
        // missing attribute.
        if (privacyName.isBlank()) {
            privacyName = requireActivity().getString(R.string.str_pl_privacy_policy)
        }

        val privacyUrl = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_url)

        var userAgreeName = ta?.getString(R.styleable.PhonePage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol)
        if (userAgreeName.isBlank()) {
            userAgreeName = requireActivity().getString(R.string.str_pl_str_protocol)
        }

        val userAgreeUrl = ta?.getString(R.styleable.PhonePage_pn_user_agreement_url)

        // The color falls back to color_2782FF both when the attribute is missing and when there
        // is no array at all.
        val color = ta?.getColor(R.styleable.PhonePage_pn_deal_text_url_area_color,ContextCompat.getColor(requireContext(), R.color.color_2782FF))
            ?:ContextCompat.getColor(requireContext(), R.color.color_2782FF)

        // Wrapping in 《 》 makes the titles findable again in the formatted text; a name "Policy"
        // becomes "《Policy》", eight characters, so its span runs from index1 to index1 + 8.
        val str1 = "\u300A"+ privacyName + "\u300B"
        val str2 = "\u300A"+ userAgreeName + "\u300B"

        val userInfo = requireActivity().getString(
            R.string.str_pl_code_verify_user_info,str1,str2
        )

        val spannableString = SpannableString(userInfo)

        // indexOf returns the first match, so two identical titles would both map to the same
        // range; a title absent from the format gives -1, which setSpan rejects.
        val index1 = userInfo.indexOf(str1)
        val index2 = userInfo.indexOf(str2)

        // Both spans share the color and drop the underline; each click passes its title and URL
        // to the matching handler.
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickPrivacy(privacyName, privacyUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }
        val userClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickProtocol(userAgreeName, userAgreeUrl)
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = color
                ds.isUnderlineText = false
            }
        }

        spannableString.setSpan(privacyClick,index1,index1+str1.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(userClick,index2,index2 + str2.length,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        binding.agreeInfo.text = spannableString
        // ClickableSpan taps are delivered only with a LinkMovementMethod installed.
        binding.agreeInfo.movementMethod = LinkMovementMethod.getInstance()
        // Hides the highlight that LinkMovementMethod paints over a pressed span.
        binding.agreeInfo.highlightColor = Color.TRANSPARENT
    }

    /**
     * Pushes the current consent to the checkbox and the helper, installs the toggle, then chooses
     * one of two window setups by the result of e_2.u.
     */
    fun setupPrivacyState() {
        binding?.multipleIvAgree?.isSelected = privacyChecked
        PhoneLoginHelper.smsPrivacyState = privacyChecked
        binding?.multipleIvAgree?.setOnClickListener { v ->
            onPrivacyCheckClick(v)
        }
        if (e_2.u(requireContext())) {
            binding?.let {
                ViewCompat.setOnApplyWindowInsetsListener(it.root) { v, insets ->
                    onApplyInsets(v, insets)
                }
            }
        } else {
            e_2.y(requireActivity().window)
            e_2.r(requireActivity().window) {}
        }
    }

    /**
     * Always returns the incoming insets unchanged; the IME height is read only while the keyboard
     * is visible.
     */
    private fun onApplyInsets(v: View, insets: androidx.core.view.WindowInsetsCompat): androidx.core.view.WindowInsetsCompat {
        if (insets.isVisible(androidx.core.view.WindowInsetsCompat.Type.ime())) {
            val imeHeight = insets.getInsets(androidx.core.view.WindowInsetsCompat.Type.ime()).bottom
        }
        return insets
    }

    /**
     * Toggles from the view's own selected state, then writes the result to both the field and the
     * helper so the three stay equal.
     */
    private fun onPrivacyCheckClick(v: View) {
        val newState = !v.isSelected
        v.isSelected = newState
        privacyChecked = newState
        PhoneLoginHelper.smsPrivacyState = newState
    }

    fun initView() {
        AuthLog.log("PhoneLoginHelper", "initView")
        try {
            // Bound to viewLifecycleOwner, so the callback goes away with the view; back then
            // finishes the whole activity instead of popping the fragment.
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // activity is checked first because requireActivity throws once the fragment
                    // is detached.
                    if (activity != null) requireActivity().finish()
                }
            })
        } catch (_: Exception) { }
        binding?.run {
            // The second element of each helper pair decides whether that login row is shown.
            llGoHwLogin.isVisible = PhoneLoginHelper.mHuaweiBtnPair.second
            llGoAliLogin.isVisible = PhoneLoginHelper.mAliBtnPair.second
            llGoWxLogin.isVisible = PhoneLoginHelper.mWeiXinBtnPair.second
            llGoHonorLogin.isVisible = PhoneLoginHelper.mHonorBtnPair.second

            llGoHwLogin.setOnClickListener {
                onHuaweiLoginClick(it)
            }
            llGoHonorLogin.setOnClickListener {
                onHonorLoginClick(it)
            }
            llGoAliLogin.setOnClickListener {
                onAliLoginClick(it)
            }
            llGoWxLogin.setOnClickListener {
                onWeChatLoginClick(it)
            }
        }
    }

    private fun onHuaweiLoginClick(v: View) {
        // With the dialog flag set and consent unchecked, the callback waits for PrivacyDialog;
        // with consent checked or the flag off it is called directly.
        if (PhoneLoginHelper.mShowPrivateDialogForHuawei) {
            if (privacyChecked) {
                PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
            } else {
                // onConfirm runs only on the confirm button.
                PrivacyDialog(requireContext()) {
                    PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
                }.show()
            }
        } else {
            PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
        }
    }

    /**
     * An exception from either step, including requireActivity on a detached fragment, is caught
     * and skips whatever follows it.
     */
    private fun onCloseClick(v: View) {
        try {
            PhoneLoginHelper.mPlCallback?.onPageClose()
            requireActivity().finish()
        } catch (e: Exception) { }
    }

    /**
     * Hands e_2.o a Bundle whose "url" is PhoneLoginHelper.mProtocolParams.userProtocolUrl and
     * whose "title" is the clicked text.
     */
    fun clickProtocol( text: String,userAgreeUrl:String?) {
        val codeUrl = PhoneLoginHelper.mProtocolParams.userProtocolUrl
        e_2.o(requireActivity(), Bundle().apply {
            putString("url", codeUrl)
            putString("title", text)
        })
    }
    /**
     * Same Bundle layout as clickProtocol, with "url" taken from privacyProtocolUrl.
     */
    fun clickPrivacy( text: String,privacyPolicyUrl:String?) {
        val codeUrl = PhoneLoginHelper.mProtocolParams.privacyProtocolUrl
        e_2.o(requireActivity(), Bundle().apply {
            putString("url", codeUrl)
            putString("title", text)
        })
    }

    /**
     * These handlers touch only PhoneLoginHelper, so they need no instance; none of them reads
     * privacyChecked.
     */
    companion object {
        private fun onHonorLoginClick(v: View) {
            PhoneLoginHelper.mPlCallback?.onHonorLogin("sms_login")
        }
        private fun onAliLoginClick(v: View) {
            PhoneLoginHelper.mPlCallback?.onAliLogin("sms_login")
        }

        private fun onWeChatLoginClick(v: View) {
            PhoneLoginHelper.mPlCallback?.onWxLogin("sms_login")
        }
    }
}
