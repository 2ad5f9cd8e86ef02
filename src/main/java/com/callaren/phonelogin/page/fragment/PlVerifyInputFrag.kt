/*
 * Shows the phone-login page where the user enters a verification code. It builds the view binding
 * by hand, applies optional styling from a styled-attribute resource, starts the resend countdown,
 * and wires the submit, resend and close actions. onCreateView must run first: every later step
 * works through binding and does nothing while it is null. Submit and resend run in lifecycleScope
 * and dismiss the loading dialog in finally. Layout sizing (adjustInputArea) and keyboard
 * avoidance (adjustForKeyboard) are driven from onViewCreated, onConfigurationChanged and
 * window-inset callbacks, which share mAreaH and the translationY of llVerifyParent.
 */
package com.callaren.phonelogin.page.fragment

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings

import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.data.Bean
import com.callaren.phonelogin.widget.PlHideBordView

import app.login.support.BlankInputFilter
import app.login.support.EnableOnTextWatcher
import app.login.support.flowRetryCoroutine
import support.LoadingDialog
import app.login.support.NetworkMonitor
import support.PhoneArgInitializer
import app.login.support.AuthLog
import app.login.support.VerifyInputBinding
import app.login.support.requestVerifyCode
import app.login.support.submitVerifyCode
import app.login.support.VerifyLayoutListener


import kotlinx.coroutines.internal.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlVerifyInputFrag : Fragment(), Bean {

    /**
     * Set only in onCreateView, once every required child view is found; the other methods use it
     * through null-safe calls.
     */
    var binding: VerifyInputBinding? = null
    /**
     * Kept so onDestroyView can remove the same watcher instance that onViewCreated added.
     */
    var textWatcher: EnableOnTextWatcher? = null
    var loadingDialog: LoadingDialog? = null
    /**
     * Both resource ids start null and are filled from the style in onViewCreated; their readers
     * fall back to the built-in strings while they are null.
     */
    var retryTextRes: Int? = null
    var retryEndTextRes: Int? = null
    @JvmField
    var mAreaH: Int = 0
    /**
     * Countdown length in seconds; the pn_verify_retry_time style attribute can replace it in
     * onViewCreated.
     */
    var retryTimeSeconds: Int = 120

    /**
     * Computed once, on first access.
     */
    val phone: String by lazy(PhoneArgInitializer(this))

    companion object {
        const val EXTRA_PHONE = "extra_phone"
    }

    fun hideLoading() {
        PhoneLoginHelper.mLoadDialogCallback
        // Clearing the reference means the next showLoading builds a new dialog instead of reusing
        // a dismissed one.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    fun showLoading() {
        // requireActivity throws once the fragment is detached; the catch makes the call a no-op
        // in that case.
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

    fun startVerifyCountDown() {
        binding?.tvResetGetVerify?.let { view ->
            // The same steps as app.subscribe.ui's CountdownOrLoad, ViewUpdateAction and
            // PriceCallbackLambda (kind 1): disable and show the time, count down, re-enable.
            countDown(
                retryTimeSeconds - 1,
                {
                    view.isEnabled = false
                    view.text = getString(retryTextRes ?: R.string.str_pl_count_time_reset, retryTimeSeconds.toString())
                },
                {
                    view.isEnabled = true
                    view.text = retryEndTextRes?.let { getString(it) } ?: getString(R.string.str_pl_et_phone_code_text)
                },
                { view.text = getString(retryTextRes ?: R.string.str_pl_count_time_reset, it.toString()) }
            )
        }
    }

    /**
     * 启动协程
     * 
     * @param time 初始倒计时
     * @param start 任务开始回调
     * @param end 结束回调
     * @param next 每次计时回调
     */
    fun countDown(
        time: Int = 5,
        start: (CoroutineScope) -> Unit,
        end: () -> Unit,
        next: (Int) -> Unit
    ) {
        // Running in lifecycleScope cancels the countdown when the fragment's lifecycle is
        // destroyed. Values reach next untyped and are cast to Int, so a non-Int value would
        // throw.
        lifecycleScope.launch { flowRetryCoroutine(time, start, end) { next(it as Int) } }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Mirrors the sizing step at the end of onViewCreated, so the input area is measured again
        // after rotation or a size change.
        if (e_2.u(requireContext())) {
            binding?.let {
                AuthLog.logD("PhoneLoginHelper", "mAreaH:$mAreaH")
                if (mAreaH == 0) {
                    val observer = it.llInputVerifyArea.viewTreeObserver
                    observer.addOnGlobalLayoutListener(VerifyLayoutListener(this, it))
                } else {
                    adjustInputArea(it)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pl_frag_input_verify_layout, container, false)
        // 逐个查找子 View，缺少任一个时抛出异常
        var missingId = R.id.btnGetSubmit
        run {
            val btnGetSubmit =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.etInputVerify
            val etInputVerify =
                ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@run
            missingId = R.id.ivClose
            val ivClose =
                ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run
            missingId = R.id.llInputArea
            val llInputArea =
                ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.llInputVerifyArea
            val llInputVerifyArea =
                ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            missingId = R.id.llVerifyParent
            val llVerifyParent =
                ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run
            // The layout's root must be a PlHideBordView, or this cast throws. The same object is
            // passed twice to the binding, as its root and as the view that adjustForKeyboard
            // measures.
            val rootView = view as PlHideBordView
            missingId = R.id.tvPhoneInfo
            val tvPhoneInfo =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvResetGetVerify
            val tvResetGetVerify =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.tvTitle
            val tvTitle =
                ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run
            missingId = R.id.viewHolder
            val viewHolder = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run
            binding = VerifyInputBinding(
                rootView, btnGetSubmit, etInputVerify, ivClose, llInputArea, llInputVerifyArea,
                llVerifyParent, rootView, tvPhoneInfo, tvResetGetVerify, tvTitle, viewHolder
            )
            // Reached only when all ten lookups succeed; any other path ends in the throw below.
            return rootView
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        binding?.let {
            // The text-watcher listener is detached here, but binding keeps its reference after
            // the view is destroyed.
            it.etInputVerify.removeTextChangedListener(textWatcher)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        PhoneLoginHelper.mPlCallback?.onPageShow()

        // If the style cannot be resolved, array is null and every optional attribute below keeps
        // the layout's own value.
        val array = try {
            requireContext().obtainStyledAttributes(
                PhoneLoginHelper.mVerifyStyleRes,
                R.styleable.VerifyPage
            )
        } catch (_: Exception) {
            null
        }

        binding?.let {
            array?.getDrawable(R.styleable.VerifyPage_pn_back_icon)?.let { image ->
                it.ivClose.setImageDrawable(image)
            }

            array?.getString(R.styleable.VerifyPage_pn_title_name)?.let { title ->
                if (title.isNotBlank()) it.tvTitle.text = title
            }
            array?.getColorStateList(R.styleable.VerifyPage_pn_title_color)?.let { color ->
                it.tvTitle.setTextColor(color)
            }

            array?.getColorStateList(R.styleable.VerifyPage_pn_title_info_color)?.let { color ->
                it.tvPhoneInfo.setTextColor(color)
            }

            array?.getString(R.styleable.VerifyPage_pn_input_text_hint_info)?.let { hint ->
                if (hint.isNotBlank()) it.etInputVerify.hint = hint
            }
            array?.getColorStateList(R.styleable.VerifyPage_pn_input_text_hint_color)?.let { color ->
                it.etInputVerify.setHintTextColor(color)
            }
            // getDimension returns pixels, so text sizes are applied with COMPLEX_UNIT_PX rather
            // than sp.
            array?.getDimension(
                R.styleable.VerifyPage_pn_input_text_size,
                e_2.a(14f).toFloat()
            )?.let { size ->
                it.etInputVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            array?.getColorStateList(R.styleable.VerifyPage_pn_input_text_color)?.let { color ->
                it.etInputVerify.setTextColor(color)
            }
            array?.getDrawable(R.styleable.VerifyPage_pn_input_area_bg)?.let { drawable ->
                it.llInputArea.background = drawable
            }

            // When array is null the elvis supplies the built-in string. When the attribute is
            // just absent, getResourceId returns that same default.
            retryTextRes = array?.getResourceId(
                R.styleable.VerifyPage_pn_verify_retry_text,
                R.string.str_pl_count_time_reset
            ) ?: R.string.str_pl_count_time_reset
            retryEndTextRes = array?.getResourceId(
                R.styleable.VerifyPage_pn_verify_retry_end_text,
                R.string.str_pl_et_phone_code_text
            ) ?: R.string.str_pl_et_phone_code_text
            // Shows the end-of-countdown label first; startVerifyCountDown below overwrites it
            // with the running count.
            it.tvResetGetVerify.text = getString(retryEndTextRes ?: R.string.str_pl_et_phone_code_text)
            array?.getDimension(
                R.styleable.VerifyPage_pn_verify_retry_text_size,
                e_2.a(14f).toFloat()
            )?.let { size ->
                it.tvResetGetVerify.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            array?.getColorStateList(R.styleable.VerifyPage_pn_verify_retry_text_color)?.let { color ->
                it.tvResetGetVerify.setTextColor(color)
            }
            retryTimeSeconds = array?.getInt(R.styleable.VerifyPage_pn_verify_retry_time, 120)
                ?: 120

            array?.getString(R.styleable.VerifyPage_pn_button_text)?.let { text ->
                if (text.isNotBlank()) it.btnGetSubmit.text = text
            }
            array?.getDimension(
                R.styleable.VerifyPage_pn_button_text_size,
                e_2.a(16f).toFloat()
            )?.let { size ->
                it.btnGetSubmit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
            }
            array?.getColorStateList(R.styleable.VerifyPage_pn_button_text_color)?.let { color ->
                it.btnGetSubmit.setTextColor(color)
            }
            array?.getDrawable(R.styleable.VerifyPage_pn_button_bg)?.let { drawable ->
                it.btnGetSubmit.background = drawable
            }

            // Runs after retryTextRes, retryEndTextRes and retryTimeSeconds are read, so the first
            // countdown uses the styled values.
            startVerifyCountDown()

            textWatcher = EnableOnTextWatcher(it)
            it.etInputVerify.addTextChangedListener(textWatcher)

            it.etInputVerify.apply {
                // BlankInputFilter is appended to the existing filters, so any limits declared in
                // the layout stay in force.
                val currentFilters = filters.toMutableList()
                currentFilters.add(BlankInputFilter())
                filters = currentFilters.toTypedArray()
            }

            // Masks the middle four of an 11-digit number: "13812345678" becomes "138****5678".
            // Input that does not match the pattern is shown unchanged.
            val formatPhoneNumber = phone.replace(Regex("(\\d{3})\\d{4}(\\d{4})"), "$1****$2")
            val infoTextRes = array?.getResourceId(
                R.styleable.VerifyPage_pn_title_info_text,
                R.string.str_pl_code_verify_phone_text
            )
            // If the style could not be read, infoTextRes is null and the phone info text is left
            // as the layout defines it.
            infoTextRes?.let { resId ->
                it.tvPhoneInfo.text = getString(
                    resId,
                    "+86 $formatPhoneNumber"
                )
            }

            it.ivClose.setOnClickListener {
                try {
                    // popBackStack throws when no NavController is found; the catch turns the
                    // close tap into a no-op.
                    findNavController().popBackStack()
                } catch (_: Exception) {
                }
            }
            it.btnGetSubmit.setOnClickListener {
                val code = binding?.etInputVerify?.text?.toString() ?: ""
                val entry = e_2.w(phone)
                // Nothing happens unless a code was typed and e_2.w returned a non-blank value.
                if (code.isNotBlank() && !entry.isNullOrBlank()) {
                    // The network state is only logged; it does not stop the request. SDK 24 and
                    // above read connected, and older versions read isNetworkAvailable.
                    val netMonitor = NetworkMonitor.lazyInstance.value as NetworkMonitor
                    AuthLog.logD(
                        "PhoneLoginHelper",
                        "netState:" + (if (Build.VERSION.SDK_INT >= 24) netMonitor.connected else netMonitor.isNetworkAvailable)
                    )
                    lifecycleScope.launch {
                        try {
                            submitVerifyCode(this@PlVerifyInputFrag, entry, code)
                        } finally {
                            // finally dismisses any loading dialog whether submitVerifyCode
                            // returns, throws or is cancelled.
                            hideLoading()
                        }
                    }
                }
            }
            it.tvResetGetVerify.setOnClickListener {
                AuthLog.logD("PhoneLoginHelper", "phone:$phone")
                // Unlike submit, resend goes ahead even when e_2.w returns null; an empty string
                // is passed instead.
                val entry = e_2.w(phone)
                AuthLog.logD("PhoneLoginHelper", "entry:\n$entry\n")
                val netMonitor = NetworkMonitor.lazyInstance.value as NetworkMonitor
                AuthLog.logD(
                    "PhoneLoginHelper",
                    "netState:" + (if (Build.VERSION.SDK_INT >= 24) netMonitor.connected else netMonitor.isNetworkAvailable)
                )
                lifecycleScope.launch {
                    try {
                        requestVerifyCode(this@PlVerifyInputFrag, entry ?: "")
                    } finally {
                        hideLoading()
                    }
                }
            }
        }

        setupWindowInsets()

        if (e_2.u(requireContext())) {
            binding?.let {
                AuthLog.logD("PhoneLoginHelper", "mAreaH:$mAreaH")
                if (mAreaH == 0) {
                    val observer = it.llInputVerifyArea.viewTreeObserver
                    observer.addOnGlobalLayoutListener(VerifyLayoutListener(this, it))
                } else {
                    adjustInputArea(it)
                }
            }
        }
        // Recycled only after the last attribute read, because a recycled TypedArray cannot be
        // read again.
        array?.recycle()
    }

    fun adjustInputArea(binding: VerifyInputBinding) {
        val parentMax = e_2.a(458f)
        val notMax = e_2.a(200f)
        val context: Context = requireActivity()
        val metrics = DisplayMetrics()
        val windowManager =
            context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        val totalH = metrics.heightPixels
        AuthLog.logD("PhoneLoginHelper", "totalH:$totalH")
        // Taller screens use the fixed parentMax and notMax. Otherwise the parent takes mAreaH and
        // the spacer half of it, truncated: mAreaH 901 gives a spacer of 450.
        if (totalH > parentMax) {
            // layoutParams is modified in place and then assigned back; the assignment is what
            // makes the view request a new layout.
            binding.llVerifyParent.layoutParams.apply {
                height = parentMax
            }.run { binding.llVerifyParent.layoutParams = this }

            binding.viewHolder.layoutParams.apply {
                height = notMax
            }.run { binding.viewHolder.layoutParams = this }
        } else {
            binding.llVerifyParent.layoutParams.apply {
                height = mAreaH
            }.run { binding.llVerifyParent.layoutParams = this }

            binding.viewHolder.layoutParams.apply {
                height = (mAreaH / 2f).toInt()
            }.run { binding.viewHolder.layoutParams = this }
        }
    }

    private fun setupWindowInsets() {
        if (e_2.u(requireActivity())) {
            // One of two keyboard-tracking paths: insets here, or a height callback in the else
            // branch. Both report a height to adjustForKeyboard, and 0 means the keyboard is
            // hidden.
            binding?.let { bind ->
                ViewCompat.setOnApplyWindowInsetsListener(bind.rootView) { _, insets ->
                    val imeHeight = if (insets.isVisible(WindowInsetsCompat.Type.ime())) {
                        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    } else {
                        0
                    }
                    adjustForKeyboard(bind, imeHeight)
                    // The insets are returned unconsumed, so child views still receive them.
                    insets
                }
            }
        } else {
            e_2.y(requireActivity().window)
            e_2.r(requireActivity().window) { height ->
                binding?.let { adjustForKeyboard(it, height) }
            }
        }
    }

    /** 键盘弹出时上移输入区域，避免遮挡提交按钮 */
    private fun adjustForKeyboard(bind: VerifyInputBinding, keyboardHeight: Int) {
        AuthLog.logD("PhoneLoginHelper", "height:$keyboardHeight")
        val rootHeight = bind.hideBordView.height
        val location = IntArray(2)
        val button = bind.btnGetSubmit
        button.getLocationInWindow(location)
        val btnHeight = button.height
        AuthLog.logD("PhoneLoginHelper", "rootHeight:$rootHeight -- btnHeight:$btnHeight")
        AuthLog.logD("PhoneLoginHelper", "top:${location[1]}")
        val parent = bind.llVerifyParent
        if (keyboardHeight > 0) {
            val kHeight = rootHeight - keyboardHeight
            // Adding back the current translationY gives the button's bottom edge as if unshifted,
            // so repeated calls give the same answer. Root 2000, keyboard 800 gives kHeight 1200;
            // a top of 1150 plus a height of 120 gives 1270, so the parent shifts up by 70.
            val btnDistance = btnHeight + location[1] - parent.translationY.toInt()
            AuthLog.logD("PhoneLoginHelper", "kHeight:$kHeight -- btnDistance:$btnDistance")
            // If the button already fits above the keyboard, any earlier shift is left in place
            // until the keyboard hides.
            if (btnDistance > kHeight) {
                parent.translationY = -(btnDistance - kHeight).toFloat()
            }
        } else {
            // A keyboard height of 0 always returns the parent to its unshifted position.
            parent.translationY = 0f
        }
    }
}
