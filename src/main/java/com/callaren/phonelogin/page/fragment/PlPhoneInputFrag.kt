/*
 * Runs a phone-number entry screen for a login flow. The fragment inflates its layout, resolves
 * the views into a PhoneInputBinding, applies overrides from the style resource in
 * PhoneLoginHelper.mPhoneStyleRes, and wires clicks to the static handlers in the companion
 * object. Submitting needs the privacy checkbox to be ticked; if it is not, a PrivacyDialog is
 * shown and its lambda ticks the box before submitting. Each submit launches a coroutine that
 * shows a loading dialog around submitPhoneRequest. While the keyboard is open, llPhoneParent is
 * shifted up with translationY so the submit button stays above it, and the consent state is
 * always copied to PhoneLoginHelper.smsPrivacyState.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.res.Configuration
import android.content.res.TypedArray
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBindings
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView
import app.login.support.AuthLog
import support.LoadingDialog
import app.login.support.NetworkMonitor
import app.login.support.NoBlankInputFilter
import app.login.support.PhoneInputBackCallback
import app.login.support.PhoneInputBinding
import app.login.support.PhoneInputLayoutListener
import app.login.support.PhoneInputWatcher
import app.login.support.PrivacyDialog
import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.launch

// 输入手机号页面
class PlPhoneInputFrag : Fragment(), Bean {

    /**
     * Static handlers that get the fragment and binding as arguments instead of capturing them;
     * the listeners set in onViewCreated, initView and setupPrivacyCheck forward to these.
     */
    companion object {

        /**
         * setText triggers the PhoneInputWatcher registered on etInputPhone, just like a user
         * edit.
         */
        fun clearInput(bind: PhoneInputBinding, view: View) {
            bind.etInputPhone.setText("")
        }

        /**
         * Handler for the llGoHwLogin row. When PhoneLoginHelper.mShowPrivateDialogForHuawei is
         * set and consent is missing, the callback is reached only through the PrivacyDialog
         * lambda, which first records consent the same way onSubmitButtonClick does. In every
         * other case the callback fires at once. All paths pass "sms_login".
         */
        fun onSmsLoginClick(f: PlPhoneInputFrag, view: View) {
            if (PhoneLoginHelper.mShowPrivateDialogForHuawei) {
                if (f.privacyChecked) {
                    PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
                } else {
                    // The lambda sets the checkbox view, the fragment field and the shared flag
                    // together, so all three agree before the callback runs.
                    PrivacyDialog(f.requireContext()) {
                        f.binding?.multipleIvAgree?.isSelected = true
                        f.privacyChecked = true
                        PhoneLoginHelper.smsPrivacyState = true
                        PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
                    }.show()
                }
            } else {
                PhoneLoginHelper.mPlCallback?.onHuaweiLogin("sms_login")
            }
        }

        /**
         * onPageClose is reported before the host activity is finished. requireActivity throws
         * when the fragment is detached, and the exception is swallowed, so the callback may fire
         * without the activity finishing.
         */
        fun onCloseClick(f: PlPhoneInputFrag, view: View) {
            try {
                PhoneLoginHelper.mPlCallback?.onPageClose()
                f.requireActivity().finish()
            } catch (_: Exception) {
            }
        }

        /**
         * Wired to llGoWxLogin in initView; like the Honor and Ali handlers below it, it forwards
         * straight to the callback without looking at the privacy checkbox.
         */
        fun notifySwitchCallback(view: View) {
            PhoneLoginHelper.mPlCallback?.onWxLogin("sms_login")
        }

        fun notifyActionCallback(view: View) {
            PhoneLoginHelper.mPlCallback?.onHonorLogin("sms_login")
        }

        /**
         * The view's new selected state is the value that gets copied to privacyChecked and
         * PhoneLoginHelper.smsPrivacyState, so the view, the fragment and the shared flag stay in
         * step.
         */
        fun togglePrivacyCheck(f: PlPhoneInputFrag, view: View) {
            view.isSelected = !view.isSelected
            f.privacyChecked = view.isSelected
            PhoneLoginHelper.smsPrivacyState = f.privacyChecked
        }

        fun notifyShowCallback(view: View) {
            PhoneLoginHelper.mPlCallback?.onAliLogin("sms_login")
        }

        /**
         * Consent is read from the checkbox view's isSelected, not from privacyChecked;
         * togglePrivacyCheck, setupPrivacyCheck and the dialog lambdas keep the two equal.
         * Exceptions are swallowed, so a tap on a detached fragment, where requireContext throws,
         * is simply dropped.
         */
        fun onSubmitButtonClick(bind: PhoneInputBinding, f: PlPhoneInputFrag, view: View) {
            try {
                if (bind.multipleIvAgree.isSelected) {
                    f.submitPhone()
                } else {
                    PrivacyDialog(f.requireContext()) {
                        f.binding?.multipleIvAgree?.isSelected = true
                        f.privacyChecked = true
                        PhoneLoginHelper.smsPrivacyState = true
                        f.submitPhone()
                    }.show()
                }
            } catch (_: Exception) {
            }
        }

        /**
         * Insets listener body used when e_2.u returns true. The keyboard height is the IME bottom
         * inset while the IME is visible and 0 otherwise, and 0 resets the shift. For example, a
         * visible IME with a bottom inset of 900 px calls translateForKeyboard(bind, 900). The
         * insets are returned unchanged.
         */
        fun handleImeInsets(
            f: PlPhoneInputFrag,
            bind: PhoneInputBinding,
            v: View,
            insets: WindowInsetsCompat,
        ): WindowInsetsCompat {
            val imeHeight =
                if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                    insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                } else 0

            translateForKeyboard(bind, imeHeight)
            return insets
        }

        /**
         * Target of the window callback set up through e_2.r. The height is dropped while binding
         * is still null.
         */
        fun applyImeOffset(f: PlPhoneInputFrag, imeHeight: Int) {
            f.binding?.let { bind: PhoneInputBinding -> translateForKeyboard(bind, imeHeight) }
        }

        /**
         * Moves llPhoneParent up so the button's bottom edge meets the top of the keyboard.
         * getLocationInWindow already includes the parent's current translationY; subtracting it
         * gives the untranslated position, so repeated calls don't add up. Example: root 2000,
         * keyboard 800, so kHeight is 1200. With the button top at 1150, a translation of -100 and
         * a height of 120, btnDistance is 1370, so translationY becomes -170. If the button
         * already fits, the existing translation is left untouched.
         */
        fun translateForKeyboard(bind: PhoneInputBinding, keyboardHeight: Int) {
            AuthLog.log("PhoneLoginHelper", "phone-k-height:$keyboardHeight")
            val rootHeight = bind.rootLayout.height

            val location = IntArray(2)
            val btn = bind.btnGetPhone
            btn.getLocationInWindow(location)
            val btnHeight = btn.height
            AuthLog.log("PhoneLoginHelper", "phone-rootHeight:$rootHeight -- btnHeight:$btnHeight")
            AuthLog.log("PhoneLoginHelper", "phone-btn-top:${location[1]}")

            val llPhoneParent = bind.llPhoneParent
            // 如果键盘已显示
            if (keyboardHeight > 0) {
                val kHeight = rootHeight - keyboardHeight
                val btnDistance = btnHeight + location[1] - llPhoneParent.translationY.toInt()
                AuthLog.log("PhoneLoginHelper", "phone-kHeight:$kHeight -- btnDistance:$btnDistance")

                if (btnDistance > kHeight) {
                    val offsetY = (kHeight - btnDistance).toFloat()
                    llPhoneParent.translationY = offsetY
                }
            } else {
                // 键盘隐藏时恢复偏移
                llPhoneParent.translationY = 0f
            }
        }
    }

    /**
     * Consent flag. setupPrivacyCheck pushes it onto the checkbox whenever the view is created,
     * and onDestroy clears it. Consent therefore survives view recreation but not destruction of
     * the fragment.
     */
    var privacyChecked = false
    /**
     * Assigned in onCreateView once every required view is found. The fragment's own methods reach
     * it through safe calls, so they do nothing while it is null.
     */
    var binding: PhoneInputBinding? = null
    /**
     * Kept so that onDestroyView removes the same instance that onViewCreated added.
     */
    var textWatcher: PhoneInputWatcher? = null
    /**
     * Created on the first showLoading and set back to null by hideLoading, so a new dialog is
     * built after each dismissal.
     */
    var loadingDialog: LoadingDialog? = null

    /**
     * Nulling the field after dismiss makes the next showLoading build a fresh dialog instead of
     * showing the dismissed one.
     */
    private fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    /**
     * Reuses a dialog that has not been dismissed yet. When the fragment is detached,
     * requireActivity throws and the exception is swallowed, so no dialog appears.
     */
    private fun showLoading() {
        try {
            val act = requireActivity()
            PhoneLoginHelper.mLoadDialogCallback
            if (loadingDialog == null) {
                loadingDialog = LoadingDialog(act)
            }
            loadingDialog?.show()
        } catch (_: Exception) {
        }
    }

    /**
     * Re-runs the sizing after a configuration change such as rotation, which changes the display
     * height that adjustBottomLayout compares against.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustLayout()
    }

    /**
     * Looks up each required child in a fixed order. id always holds the id being looked up, so
     * when a lookup returns null, return@run leaves the block with id still naming the missing
     * view, and the exception reports its resource name. Some lookups only check that a view
     * exists and discard the result. The cast to PlHideBordView throws ClassCastException if the
     * layout root has another type.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(R.layout.pl_frag_input_phone_layout, container, false)
        // 依次查找必需的控件，缺少任意一个时抛出异常
        var id = R.id.agreeInfo
        run {
            val agreeInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.btnGetPhone
            val btnGetPhone = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.clTopTitle
            ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.close
            val close = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.csBottomRoot
            val csBottomRoot = ViewBindings.findChildViewById<ConstraintLayout>(view, id) ?: return@run
            id = R.id.etInputPhone
            val etInputPhone = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@run
            id = R.id.flAli
            ViewBindings.findChildViewById<FrameLayout>(view, id) ?: return@run
            id = R.id.ivClearInput
            val ivClearInput = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoAliLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoHonorLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoHwLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.ivGoWxLogin
            ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            id = R.id.llGoAliLogin
            val llGoAliLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llGoHonorLogin
            val llGoHonorLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llGoHwLogin
            val llGoHwLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llGoWxLogin
            val llGoWxLogin = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llInputArea
            val llInputArea = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llInputPhoneArea
            val llInputPhoneArea = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.llPhoneParent
            val llPhoneParent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = R.id.multipleIvAgree
            val multipleIvAgree = ViewBindings.findChildViewById<AppCompatImageView>(view, id) ?: return@run
            val rootLayout = view as PlHideBordView
            id = R.id.tvGoAliLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvGoHonorLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvGoHwLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvGoWxLogin
            ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvPhoneInfo
            val tvPhoneInfo = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvPrefix
            val tvPrefix = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.tvTitle
            val tvTitle = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@run
            id = R.id.viewHolder
            val viewHolder = ViewBindings.findChildViewById<View>(view, id) ?: return@run
            binding = PhoneInputBinding(
                rootLayout, agreeInfo, btnGetPhone, close,
                csBottomRoot, etInputPhone, ivClearInput, llGoAliLogin, llGoHonorLogin,
                llGoHwLogin, llGoWxLogin, llInputArea, llInputPhoneArea,
                llPhoneParent, multipleIvAgree, rootLayout, tvPhoneInfo, tvPrefix,
                tvTitle, viewHolder,
            )
            // This return leaves onCreateView itself, so the throw below is reached only after a
            // failed lookup.
            return rootLayout
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * Consent is reset only when the fragment is destroyed, not when just its view is.
     */
    override fun onDestroy() {
        privacyChecked = false
        super.onDestroy()
    }

    /**
     * Detaching the watcher stops it from receiving changes from the old EditText once the view is
     * torn down.
     */
    override fun onDestroyView() {
        binding?.etInputPhone?.removeTextChangedListener(textWatcher)
        super.onDestroyView()
    }

    /**
     * Order matters. initView sets visibility and the side-login clicks, the style attributes are
     * then applied over the layout defaults, and the listeners and consent state come last. If
     * obtainStyledAttributes throws, ta is null, every read below yields null, and the layout's
     * own values remain. String overrides replace layout text only when they are non-blank;
     * drawables and colors apply only when present.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        val ta = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mPhoneStyleRes,
                R.styleable.PhonePage,
            )
        } catch (_: Exception) {
            null
        }
        binding?.let { bind ->
            // 拿到返回按钮图标（可为 null）
            val bgDrawable = ta?.getDrawable(R.styleable.PhonePage_pn_back_icon)
            val close = bind.close
            if (bgDrawable != null) {
                close.setImageDrawable(bgDrawable)
            } // 否则保持布局里的默认图标

            val titleName = ta?.getString(R.styleable.PhonePage_pn_title_name)
            val tvTitle = bind.tvTitle
            if (!titleName.isNullOrBlank()) {
                tvTitle.text = titleName
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_title_color)
                ?.let { tvTitle.setTextColor(it) }

            val titleInfoText = ta?.getString(R.styleable.PhonePage_pn_title_info_text)
            val tvPhoneInfo = bind.tvPhoneInfo
            if (!titleInfoText.isNullOrBlank()) {
                tvPhoneInfo.text = titleInfoText
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_title_info_color)
                ?.let { tvPhoneInfo.setTextColor(it) }

            val phonePrefixText = ta?.getString(R.styleable.PhonePage_pn_phone_prefix_text)
            val tvPrefix = bind.tvPrefix
            if (!phonePrefixText.isNullOrBlank()) {
                tvPrefix.text = phonePrefixText
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_phone_prefix_text_color)
                ?.let { tvPrefix.setTextColor(it) }

            val inputHint = ta?.getString(R.styleable.PhonePage_pn_input_text_hint_info)
            val etInputPhone = bind.etInputPhone
            if (!inputHint.isNullOrBlank()) {
                etInputPhone.hint = inputHint
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_input_text_hint_color)
                ?.let { etInputPhone.setHintTextColor(it) }
            // getDimension falls back to the e_2.a default when the attribute is absent, so unlike
            // the other attributes, the text size is set whenever ta exists.
            ta?.getDimension(
                R.styleable.PhonePage_pn_input_text_size,
                e_2.a(14f).toFloat()
            )?.let { size ->
                // 使用 PX 单位设置字号
                etInputPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_input_text_color)
                ?.let { etInputPhone.setTextColor(it) }

            val clearDrawable = ta?.getDrawable(R.styleable.PhonePage_pn_clear_input_icon)
            val ivClearInput = bind.ivClearInput
            clearDrawable?.let { ivClearInput.setImageDrawable(it) }

            val areaDrawable = ta?.getDrawable(R.styleable.PhonePage_pn_input_area_bg)
            val llInputArea = bind.llInputArea
            areaDrawable?.let { llInputArea.setBackground(it) }

            val multipleIvAgree = bind.multipleIvAgree
            val selDrawable = ta?.getDrawable(R.styleable.PhonePage_pn_sel_img_state)
            selDrawable?.let { multipleIvAgree.setImageDrawable(it) }

            val agreeInfo = bind.agreeInfo
            val dealTextSize = ta?.getDimension(
                R.styleable.PhonePage_pn_deal_text_size,
                e_2.a(12f).toFloat()
            )
            dealTextSize?.let { agreeInfo.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            ta?.getColorStateList(R.styleable.PhonePage_pn_deal_text_custom_color)
                ?.let { agreeInfo.setTextColor(it) }

            val btnGetPhone = bind.btnGetPhone
            val phoneButtonText = ta?.getString(R.styleable.PhonePage_pn_button_text)
            if (!phoneButtonText.isNullOrBlank()) {
                btnGetPhone.text = phoneButtonText
            }
            ta?.getDimension(
                R.styleable.PhonePage_pn_button_text_size,
                e_2.a(16f).toFloat()
            )?.let { size ->
                btnGetPhone.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            ta?.getColorStateList(R.styleable.PhonePage_pn_button_text_color)
                ?.let { btnGetPhone.setTextColor(it) }
            ta?.getDrawable(R.styleable.PhonePage_pn_button_bg)
                ?.let { btnGetPhone.setBackground(it) }


            // 1) 拿到当前所有 filter
            val filters = etInputPhone.filters.toMutableList()
            // 2) 添加自定义 filter
            filters.add(NoBlankInputFilter())
            // 3) 重新设置 filters
            etInputPhone.filters = filters.toTypedArray()

            // The watcher gets both the binding and the fragment. It is stored so that
            // onDestroyView can detach it.
            textWatcher = PhoneInputWatcher(bind, this)
            etInputPhone.addTextChangedListener(textWatcher)
            close.setOnClickListener({ onCloseClick(this, it) })
            ivClearInput.setOnClickListener({ clearInput(bind, it) })
            btnGetPhone.setOnClickListener { onSubmitButtonClick(bind, this, it) }
            // Errors are swallowed so that a bad agreement setup cannot stop setupPrivacyCheck
            // from running. Because the text is assigned only at the end of setupAgreementText, a
            // failure leaves the layout's default agreement text.
            try {
                setupAgreementText(bind, ta)
            } catch (_: Exception) {
            }
            setupPrivacyCheck()
        }
        // Recycled only after setupAgreementText, which still reads from ta; recycling earlier
        // would break those reads.
        ta?.recycle()
    }

    /**
     * Opens the privacy page through e_2.o. The Bundle holds "url", taken from
     * PhoneLoginHelper.mProtocolParams.privacyProtocolUrl, and "title", the link text.
     */
    fun clickPrivacy(text: String, privacyPolicyUrl: String?) {
        val arguments = Bundle()
        arguments.putString("url", PhoneLoginHelper.mProtocolParams.privacyProtocolUrl)
        arguments.putString("title", text)
        e_2.o(requireActivity(), arguments)
    }

    /**
     * Same as clickPrivacy, except that "url" comes from mProtocolParams.userProtocolUrl.
     */
    fun clickProtocol(text: String, userAgreeUrl: String?) {
        val arguments = Bundle()
        arguments.putString("url", PhoneLoginHelper.mProtocolParams.userProtocolUrl)
        arguments.putString("title", text)
        e_2.o(requireActivity(), arguments)
    }

    /**
     * The back callback is bound to viewLifecycleOwner, so it is removed when the view is
     * destroyed; a registration failure is swallowed.
     */
    fun initView() {
        AuthLog.log("PhoneLoginHelper", "initView")
        try {
            val callback = PhoneInputBackCallback(this)
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)
        } catch (_: Exception) {
        }
        val extra = NavHostFragment.findNavController(this).graph.arguments["type_extra"]
        val showAliLogin = (extra?.defaultValue as Bundle).getBoolean("is_show_ali_login", false)
        // Each side-login row is visible only when the second element of its PhoneLoginHelper pair
        // is true.
        binding?.llGoHwLogin?.let { it.isVisible = PhoneLoginHelper.mHuaweiBtnPair.second }
        binding?.llGoAliLogin?.let { it.isVisible = PhoneLoginHelper.mAliBtnPair.second }
        binding?.llGoWxLogin?.let { it.isVisible = PhoneLoginHelper.mWeiXinBtnPair.second }
        binding?.llGoHonorLogin?.let { it.isVisible = PhoneLoginHelper.mHonorBtnPair.second }
        // Only this row goes through the privacy check; the other three call their callbacks
        // directly.
        binding?.llGoHwLogin?.setOnClickListener { onSmsLoginClick(this, it) }
        binding?.llGoHonorLogin?.setOnClickListener { notifyActionCallback(it) }
        binding?.llGoAliLogin?.setOnClickListener { notifyShowCallback(it) }
        binding?.llGoWxLogin?.setOnClickListener { notifySwitchCallback(it) }
        adjustLayout()
    }

    /**
     * Acts only when e_2.u returns true. Once both heights are non-zero, the layout is sized right
     * away. Until then, a PhoneInputLayoutListener holding the binding and the fragment is
     * attached to the global layout of llInputPhoneArea instead.
     */
    fun adjustLayout() {
        if (e_2.u(requireContext())) {
            AuthLog.log("PhoneLoginHelper", "mAreaH:$areaHeight - mBottomH:$bottomHeight")
            if (areaHeight != 0 && bottomHeight != 0) {
                AuthLog.log("PhoneLoginHelper", "changeAreaH")
                adjustBottomLayout()
            } else {
                binding?.let { bind ->
                    bind.llInputPhoneArea.viewTreeObserver.addOnGlobalLayoutListener(
                        PhoneInputLayoutListener(bind, this)
                    )
                }
            }
        }
    }

    @JvmField
    var areaHeight = 0
    @JvmField
    var bottomHeight = 0

    /**
     * Compares the display height in pixels with e_2.a(458f). At or below that value,
     * llPhoneParent gets areaHeight + bottomHeight + e_2.a(28f) and the holder gets half of it;
     * for example, 600 + 300 + an extra of 60 gives 960, and the holder gets 480. Above it, the
     * parent is capped at the threshold and the holder is fixed at e_2.a(200f).
     */
    fun adjustBottomLayout() {
        val displayMetrics = DisplayMetrics()
        val defaultDisplay =
            (requireActivity().applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
        defaultDisplay.getMetrics(displayMetrics)
        val deviceHeight = displayMetrics.heightPixels
        val extraHeight = e_2.a(28f)
        val maxHight = e_2.a(458f)
        val holderHeight = e_2.a(200f)
        val total = areaHeight + bottomHeight + extraHeight
        binding?.let { bind ->
            val holder = bind.viewHolder
            val parent = bind.llPhoneParent
            if (deviceHeight <= maxHight) {
                parent.layoutParams.height = total
                // Assigning layoutParams back to itself makes the view request a new layout after
                // its height was changed in place.
                parent.layoutParams = parent.layoutParams
                val layoutParams: ViewGroup.LayoutParams = holder.layoutParams
                layoutParams.height = (total / 2f).toInt()
                holder.setLayoutParams(layoutParams)
            } else {
                parent.layoutParams.height = maxHight
                parent.layoutParams = parent.layoutParams
                val layoutParams: ViewGroup.LayoutParams = holder.layoutParams
                layoutParams.height = holderHeight
                holder.setLayoutParams(layoutParams)
            }
        }
    }

    /**
     * Pushes privacyChecked onto the checkbox and the shared flag, so a recreated view shows
     * consent given earlier. Keyboard tracking then takes one of two paths. When e_2.u is true, an
     * insets listener on the root calls handleImeInsets; otherwise the window is passed to e_2.y
     * and e_2.r, and e_2.r's callback value goes to applyImeOffset. Both paths end in
     * translateForKeyboard.
     */
    fun setupPrivacyCheck() {
        binding?.multipleIvAgree?.isSelected = privacyChecked
        PhoneLoginHelper.smsPrivacyState = privacyChecked
        binding?.multipleIvAgree?.setOnClickListener { togglePrivacyCheck(this, it) }
        if (e_2.u(requireContext())) {
            binding?.let { bind: PhoneInputBinding ->
                ViewCompat.setOnApplyWindowInsetsListener(
                    bind.root
                ) { v: View, insets: WindowInsetsCompat ->
                    return@setOnApplyWindowInsetsListener handleImeInsets(
                        this,
                        bind,
                        v,
                        insets
                    )
                }
            }
        } else {
            e_2.y(requireActivity().window)
            e_2.r(requireActivity().window) {
                applyImeOffset(this, it)
            }
        }
    }


    /**
     * The phone text is trimmed, and it is empty when the binding or its text is null. The value
     * from e_2.w is logged along with network state, read as connected on API 24 and later and as
     * isNetworkAvailable below that.
     */
    fun submitPhone() {
        val phone = binding?.etInputPhone?.text?.toString()?.trim() ?: ""
        AuthLog.log("PhoneLoginHelper", "phone-phone:$phone")
        val entry = e_2.w(phone)
        AuthLog.log("PhoneLoginHelper", "phone-entry:\n$entry\n")
        AuthLog.log(
            "PhoneLoginHelper",
            "netState:${
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    (NetworkMonitor.lazyInstance.value as NetworkMonitor).connected
                } else {
                    (NetworkMonitor.lazyInstance.value as NetworkMonitor).isNetworkAvailable
                }
            }"
        )
        // The work runs on lifecycleScope and is cancelled with the fragment. hideLoading runs
        // whether submitPhoneRequest returns normally, throws or is cancelled.
        lifecycleScope.launch {
            showLoading()
            try {
                // The fragment, the value from e_2.w and the trimmed phone are passed together.
                submitPhoneRequest(this@PlPhoneInputFrag, entry, phone)
            } finally {
                hideLoading()
            }
        }
    }

    /**
     * Link texts come from the style and fall back to string resources when they are absent or
     * blank. Each is wrapped in 《》, inserted into str_pl_code_verify_user_info, and then found
     * again with indexOf to place its span. Example: with "P" and "T" and a full text of "Agree
     * 《P》 and 《T》", the spans cover [6,9) and [14,17). If both texts are equal, both spans land on
     * the first match. If a text is not found, indexOf returns -1, setSpan throws, and
     * onViewCreated catches it.
     */
    fun setupAgreementText(bind: PhoneInputBinding, ta: TypedArray?) {
        var privacy = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_text)
            ?: getString(R.string.str_pl_privacy_policy)
        if (privacy.isBlank()) privacy = requireActivity().getString(R.string.str_pl_privacy_policy)
        val privacyUrl = ta?.getString(R.styleable.PhonePage_pn_privacy_policy_url)
        var protocol = ta?.getString(R.styleable.PhonePage_pn_user_agreement_text)
            ?: getString(R.string.str_pl_str_protocol)
        if (protocol.isBlank()) protocol = requireActivity().getString(R.string.str_pl_str_protocol)
        val protocolUrl = ta?.getString(R.styleable.PhonePage_pn_user_agreement_url)
        // color_2782FF is the fallback both when the attribute is absent and when ta is null.
        val highlight = ta?.getColor(
            R.styleable.PhonePage_pn_deal_text_url_area_color,
            ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        ) ?: ContextCompat.getColor(requireContext(), R.color.color_2782FF)
        val fullText = requireActivity().getString(
            R.string.str_pl_code_verify_user_info,
            "《$privacy》",
            "《$protocol》"
        )
        val s: Spannable = SpannableString(fullText)
        val pai = fullText.indexOf("《$privacy》", 0)
        val aai = fullText.indexOf("《$protocol》", 0)
        s.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickPrivacy(privacy, privacyUrl)
                }

                // Colors the link with highlight and removes the default underline.
                override fun updateDrawState(ds: TextPaint) {
                    ds.color = highlight
                    ds.isUnderlineText = false
                }
            },
            pai,
            pai + "《$privacy》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        s.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    clickProtocol(protocol, protocolUrl)
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = highlight
                    ds.isUnderlineText = false
                }
            },
            aai,
            aai + "《$protocol》".length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // LinkMovementMethod is needed for the ClickableSpans to receive taps. A highlightColor of
        // 0 is fully transparent, so pressing a link shows no selection highlight.
        bind.agreeInfo.apply {
            text = s
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = 0x00000000
        }
    }
}
