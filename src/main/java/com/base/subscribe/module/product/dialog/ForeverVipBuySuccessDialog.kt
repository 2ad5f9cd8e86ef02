/*
 * Shows a full-width, non-cancelable success dialog with a looping Lottie animation and one
 * confirm button, whose colors, background and animation file come from a theme style. onCreate
 * reads the attributes of the style named by themeStyle into fields. onCreateDialog then builds
 * the dialog, and its views take those fields, so themeStyle must be set before the fragment is
 * created to have any effect. Callers go through showDialog, which stores the click callback and
 * shows the fragment only when the manager's state is not saved and the dialog is not already up.
 */
package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.base.subscribe.R
import kotlinx.coroutines.internal.e_2

@Keep
class ForeverVipBuySuccessDialog : DialogFragment() {
    /**
     * Set by showDialog and called after the button has dismissed the dialog; when null, a click
     * only dismisses.
     */
    private var mListener: (() -> Unit)? = null
    var themeStyle: Int = R.style.SubSuccessDialog
    /**
     * Asset name for the Lottie animation; it falls back to DEFAULT_BUTTON_LOTTIE when the theme
     * gives no value or a blank one.
     */
    private var lottieRes: String = DEFAULT_BUTTON_LOTTIE
    private var buttonBackground: Drawable? = null
    private var titleColor: Int = Color.BLACK
    private var buttonTextColor: Int = Color.BLACK

    @Keep
    companion object {
        private const val DEFAULT_BUTTON_LOTTIE = "lottie_vip_bug_success.json"
        fun newInstance(): ForeverVipBuySuccessDialog {
            val args = Bundle()
            val fragment = ForeverVipBuySuccessDialog()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Called from onCreateDialog, after onCreate has filled the themed fields, so initViews sees
     * the theme values rather than the field defaults.
     */
    private fun initMyDialog(dialog: Dialog?) {
        dialog?.run {
            setCancelable(false)
            setCanceledOnTouchOutside(false)

            // DialogFragment applies its own cancelable flag to the dialog it owns, so the
            // fragment flag must also be false or it would override the dialog flags set just
            // above.
            this@ForeverVipBuySuccessDialog.isCancelable = false
            setContentView(R.layout.dialog_forever_vip_buy_sunccess_layout)
            initViews(this)
            window?.setDimAmount(0.6f)
            window?.setGravity(Gravity.CENTER)
            window?.statusBarColor = Color.TRANSPARENT
            window?.decorView?.setPadding(0, 0, 0, e_2.a(100f))
            // The attributes are copied out, changed and written back, because edits to the copy
            // take effect only once assigned to window.attributes.
            val attributes = window?.attributes
            attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window?.attributes = attributes
            window?.setWindowAnimations(R.style.show_bottom_in_out)
        }
    }

    /**
     * The fallbacks here (blue background, white button text) differ from the field initializers,
     * which remain only when there is no context or theme.
     */
    private fun initThemeStyle() {
        context?.theme?.obtainStyledAttributes(themeStyle, R.styleable.SubSuccessDialog)?.run {
            lottieRes = getString(R.styleable.SubSuccessDialog_lottieRes) ?: DEFAULT_BUTTON_LOTTIE
            if (lottieRes.isBlank()) {
                lottieRes = DEFAULT_BUTTON_LOTTIE
            }
            titleColor = getColor(R.styleable.SubSuccessDialog_titleColor, Color.BLACK)
            buttonBackground =
                getDrawable(R.styleable.SubSuccessDialog_buttonBackground) ?: ColorDrawable(Color.BLUE)
            buttonTextColor = getColor(R.styleable.SubSuccessDialog_buttonTextColor, Color.WHITE)
            // recycle releases the TypedArray, so it must come after every read from it.
            recycle()
        }
    }

    private fun initViews(dialog: Dialog) {
        dialog.findViewById<AppCompatTextView>(R.id.hello_auto_vip_buy_success_tv_title).run {
            setTextColor(titleColor)
        }

        dialog.findViewById<AppCompatTextView>(R.id.hello_forever_vip_buy_success_bt).run {
            setTextColor(buttonTextColor)
            background = buttonBackground

            // Dismiss comes first, so the callback runs while the dialog is already closing.
            setOnClickListener {
                dismiss()
                mListener?.invoke()
            }
        }

        dialog.findViewById<LottieAnimationView>(R.id.foreverVipSuccessLottie).run {
            setAnimation(lottieRes)
            repeatCount = LottieDrawable.INFINITE
            playAnimation()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run here, before onCreateDialog, to apply to the created dialog.
        setStyle(STYLE_NORMAL, R.style.SubDialogStyle)
        initThemeStyle()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        initMyDialog(dialog)
        return dialog
    }

    fun showDialog(manager: FragmentManager, listener: () -> Unit) {
        // Showing after the state is saved would commit a fragment transaction that throws
        // IllegalStateException, so the call is dropped instead.
        if (manager.isStateSaved) {
            return
        }
        // Avoids calling show again on a fragment whose dialog is already visible; the earlier
        // listener stays in place.
        if (isShowing()) return
        mListener = listener
        show(manager, "ForeverVipBuySuccessDialog")
    }

    private fun isShowing(): Boolean {
        return this.dialog?.isShowing == true
    }
}
