/*
 * Confirmation dialog whose title, message and buttons can be restyled from the PnDialog
 * attributes of the style held in PhoneLoginHelper. onCreate applies each attribute that is
 * present over the layout defaults. It wires cancel to dismiss and confirm to run onConfirm and
 * then dismiss. It then builds the linked policy message and recycles the attribute array.
 * Touching outside the dialog does not close it, and show skips activities that are finishing or
 * destroyed.
 */
package app.login.support

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.internal.e_2

class PrivacyDialog(
    context: Context,
    val onConfirm: () -> Unit,
) : Dialog(context, R.style.PnCustomDialog) {

    companion object {
        const val zero: Int = 0
    }

    /**
     * The binding is inflated on first access, which is setContentView in onCreate, so every later
     * step can reach its views.
     */
    val binding by lazy {
        PrivacyDialogBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setCanceledOnTouchOutside(false)
        setContentView(binding.root)

        // If the style cannot be resolved the array is null, and each ?. below skips its
        // attribute, leaving the layout's own values.
        val typedArray = try {
            context.obtainStyledAttributes(PhoneLoginHelper.mConfirmDialogStyleRes, R.styleable.PnDialog)
        } catch (e: Exception) {
            null
        }

        // An attribute that is blank is ignored just like a missing one, so an empty title keeps
        // the layout text.
        typedArray?.getString(R.styleable.PnDialog_pn_title_name)?.let {
            if (it.isNotBlank()) {
                binding.tvTitle.text = it
            }
        }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_title_color)?.let { colorStateList ->
            binding.tvTitle.setTextColor(colorStateList)
        }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_deal_text_custom_color)?.let { colorStateList ->
            binding.tvMessage.setTextColor(colorStateList)
        }
        // getDimension returns pixels, hence COMPLEX_UNIT_PX. An absent attribute falls back to
        // the value computed from 14f, or 16f for the buttons.
        typedArray?.getDimension(R.styleable.PnDialog_pn_deal_text_size, e_2.a(14f).toFloat())?.let {
            binding.tvMessage.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        typedArray?.getString(R.styleable.PnDialog_pn_button_cancel_text)?.let {
            if (it.isNotBlank()) {
                binding.btnCancel.text = it
            }
        }
        typedArray?.getDimension(R.styleable.PnDialog_pn_button_cancel_text_size, e_2.a(16f).toFloat())?.let {
            binding.btnCancel.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_cancel_text_color)?.let { colorStateList ->
            binding.btnCancel.setTextColor(colorStateList)
        }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_cancel_bg)?.let { drawable ->
            binding.btnCancel.background = drawable
        }
        typedArray?.getString(R.styleable.PnDialog_pn_button_confirm_text)?.let {
            if (it.isNotBlank()) {
                binding.btnConfirm.text = it
            }
        }
        typedArray?.getDimension(R.styleable.PnDialog_pn_button_confirm_text_size, e_2.a(16f).toFloat())?.let {
            binding.btnConfirm.setTextSize(TypedValue.COMPLEX_UNIT_PX, it)
        }
        typedArray?.getColorStateList(R.styleable.PnDialog_pn_button_confirm_text_color)?.let { colorStateList ->
            binding.btnConfirm.setTextColor(colorStateList)
        }
        typedArray?.getDrawable(R.styleable.PnDialog_pn_button_confirm_bg)?.let { drawable ->
            binding.btnConfirm.background = drawable
        }

        binding.btnCancel.setOnClickListener { dismiss() }

        // onConfirm runs before dismiss, so it runs while the dialog is still showing.
        binding.btnConfirm.setOnClickListener {
            onConfirm.invoke()
            dismiss()
        }

        // A failure while building the policy text is swallowed and leaves the message without
        // links. For example, a title not found in the formatted string gives setSpan a start of
        // -1.
        try {
            applyPolicyText(typedArray)
        } catch (e: Exception) {
            // No-op
        }

        // Recycling must come after applyPolicyText, because that method still reads from the
        // array.
        typedArray?.recycle()
    }

    /**
     * Accepts a null array. Each document title falls back to its string resource when the
     * attribute is missing or blank.
     */
    fun applyPolicyText(typedArray: TypedArray?) {
        val privacyPolicyRef = Ref.ObjectRef<String>()
        var privacyPolicyText = typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_text) ?: context.getString(R.string.str_pl_privacy_policy)
        if (privacyPolicyText.isBlank()) {
            privacyPolicyText = context.getString(R.string.str_pl_privacy_policy)
        }
        privacyPolicyRef.element = privacyPolicyText
        // The URL attributes are read but not used here
        typedArray?.getString(R.styleable.PnDialog_pn_privacy_policy_url)
        typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_url)
        val userAgreementRef = Ref.ObjectRef<String>()
        var userAgreementText = typedArray?.getString(R.styleable.PnDialog_pn_user_agreement_text) ?: context.getString(R.string.str_pl_str_protocol)
        if (userAgreementText.isBlank()) {
            userAgreementText = context.getString(R.string.str_pl_str_protocol)
        }
        userAgreementRef.element = userAgreementText
        // The link colour falls back to color_2782FF both when the attribute is unset and when
        // there is no array.
        val linkColor =
            typedArray?.getColor(R.styleable.PnDialog_pn_deal_text_url_area_color, ContextCompat.getColor(context, R.color.color_2782FF))
                ?: ContextCompat.getColor(context, R.color.color_2782FF)

        // The titles are wrapped in 《 》 so that the same bracketed strings can be found again in
        // the formatted message.
        val privacyPolicyTitle = "《${privacyPolicyRef.element}》"
        val userAgreementTitle = "《${userAgreementRef.element}》"
        val fullText = context.getString(
            R.string.str_pl_code_verify_user_info,
            privacyPolicyTitle,
            userAgreementTitle,
        )

        val spannableString = SpannableString(fullText)
        val zero = 0
        // Both searches start at 0, so if the two titles are identical, both spans land on the
        // first occurrence.
        val privacyPolicyStart = fullText.indexOf(privacyPolicyTitle, zero)
        val userAgreementStart = fullText.indexOf(userAgreementTitle, zero)

        // The two spans are different listener classes, and each one gets this dialog and its own
        // title reference.
        spannableString.setSpan(
            ProtocolLinkClickListener(linkColor, this, privacyPolicyRef),
            privacyPolicyStart,
            privacyPolicyStart + privacyPolicyTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
        spannableString.setSpan(
            ProtocolClickListener(linkColor, this, userAgreementRef),
            userAgreementStart,
            userAgreementStart + userAgreementTitle.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )

        binding.tvMessage.text = spannableString
        // LinkMovementMethod lets the spans respond to taps, and the transparent highlight hides
        // the pressed background.
        binding.tvMessage.movementMethod = LinkMovementMethod.getInstance()
        binding.tvMessage.highlightColor = Color.TRANSPARENT
    }

    override fun show() {
        val activity = context
        if (activity is Activity) {
            // Only Activity contexts are checked. Showing over a finishing or destroyed activity
            // is skipped.
            if (activity.isFinishing || activity.isDestroyed) {
                return
            }
        }
        // A BadTokenException from a window token that is no longer valid is swallowed, so show
        // never throws it.
        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // No-op
        }
    }
}
