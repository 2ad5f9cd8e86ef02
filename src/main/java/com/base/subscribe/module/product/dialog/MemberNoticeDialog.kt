/*
 * Shows a non-cancelable membership notice for a ProductEntity, with a close icon, a confirm
 * button and a footer line whose linked protocol names open further pages. onCreate does all the
 * work. It inflates the view binding, reads colors, drawables and protocol strings from the fixed
 * MemberNoticeDialog style, styles the views, wires the two buttons and finally builds the footer
 * text. Subscription products with a nonzero subscribePrice get their footer built inside a
 * PaySdkManager.getAutoSubPrice callback, so that text appears only when the callback runs. All
 * other products get the one-link lifetime wording at once.
 */
package com.base.subscribe.module.product.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import ui.DialogMemberNoticeBinding
import android.view.View
import app.subscribe.ui.ColoredClickableSpan
import app.subscribe.ui.DialogClickListener
import com.base.subscribe.module.web.WebClientActivity

internal class MemberNoticeDialog(
    context: Context,
    val product: ProductEntity,
    val onBtnClick: (() -> Unit)?,
) : Dialog(context, R.style.SubDialogStyle) {
    /**
     * Lazy, so inflation happens on first access in onCreate, when layoutInflater is usable.
     */
    val viewBinding by lazy { DialogMemberNoticeBinding.inflate(layoutInflater) }
    private var closeIcon: Drawable? = null
    private var dialogBackground: Drawable? = null
    /**
     * It can be read only after onCreate, which always assigns it, using a plain white
     * ColorDrawable when the theme has none.
     */
    private lateinit var buttonBackground: Drawable
    private var themeStyle: Int = R.style.MemberNoticeDialog
    private var titleColor: Int = Color.BLACK
    /**
     * These field values are replaced in onCreate, where the same colors serve as the theme
     * fallbacks.
     */
    private var subLinkSpanColor: Int = 0xFF0660FC.toInt()
    private var subProtocolTextColor: Int = 0xFF7E7975.toInt()
    private var buttonTextColor: Int = Color.BLACK
    /**
     * Both protocol strings are overwritten in onCreate from the theme and become empty when the
     * attribute is missing, so values set before onCreate do not last.
     */
    var vipServiceProtocol: String = ""
    var vipRenewalProtocol: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        context.theme
            .obtainStyledAttributes(themeStyle, R.styleable.ProtocolDialogTheme)
            .run {
                closeIcon = getDrawable(R.styleable.ProtocolDialogTheme_closeIcon)
                    ?: AppCompatResources.getDrawable(context, R.drawable.ic_dialog_close)
                dialogBackground = getDrawable(R.styleable.ProtocolDialogTheme_background)
                    ?: AppCompatResources.getDrawable(context, R.drawable.bg_white_radius_16)

                titleColor = getColor(R.styleable.ProtocolDialogTheme_titleColor, Color.BLACK)
                subLinkSpanColor =
                    getColor(R.styleable.ProtocolDialogTheme_subLinkSpanColor, Color.parseColor("#FF0660FC"))
                subProtocolTextColor =
                    getColor(R.styleable.ProtocolDialogTheme_subProtocolTextColor, Color.parseColor("#FF7E7975"))
                buttonBackground =
                    getDrawable(R.styleable.ProtocolDialogTheme_buttonBackground) ?: ColorDrawable(Color.WHITE)
                buttonTextColor = getColor(R.styleable.ProtocolDialogTheme_buttonTextColor, Color.BLACK)
                vipServiceProtocol = getString(R.styleable.ProtocolDialogTheme_vipServiceProtocol).orEmpty()
                vipRenewalProtocol = getString(R.styleable.ProtocolDialogTheme_vipRenewalProtocol).orEmpty()
                // recycle must follow the last read from the TypedArray.
                recycle()
            }
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // Only the width changes, and it must be written back through attributes to take effect.
        window?.run {
            setWindowAnimations(R.style.show_bottom_in_out)
            val lp = attributes
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            attributes = lp
        }

        viewBinding.clRoot.background = dialogBackground
        viewBinding.ivClose.setImageDrawable(closeIcon)
        viewBinding.tvTitle.setTextColor(titleColor)
        viewBinding.tv3.setTextColor(subProtocolTextColor)
        viewBinding.btn.run {
            background = buttonBackground
            setTextColor(buttonTextColor)
        }
        viewBinding.ivClose.setOnClickListener {
            dismiss()
        }
        // Dismisses before invoking the optional callback; with a null callback the button only
        // closes the dialog.
        viewBinding.btn.setOnClickListener {
            dismiss()
            onBtnClick?.invoke()
        }
        //自动续订加价
        if (product.isSubProduct && product.sku.subscribePrice != 0L) {
            // The price arrives as it in this callback, so tv3 gets its footer only when the
            // callback runs.
            PaySdkManager.getAutoSubPrice(product.sku) {
                // Each link label is wrapped in 《》 so that indexOf can find it in the formatted
                // sentence. For example, a 4-character label gives a 6-character vip, and if it
                // starts at index 20 the span covers 20 to 26.
                val vip = "《${context.getString(R.string.string_protocol_vip_service)}》"
                val sub = "《${context.getString(R.string.string_protocol_vip_renewal)}》"
                // The format arguments, in order, are the price from the callback,
                // product.renewalPeriod, and then the service and renewal link labels.
                SpannableString(context.getString(R.string.str_member_notice_bottom, it, product.renewalPeriod, vip, sub)).also { src ->
                    var startIndex = src.indexOf(vip)
                    src.setSpan(
                        DialogClickListener(this@MemberNoticeDialog, subLinkSpanColor, 2),
                        startIndex,
                        startIndex + vip.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    // The same src is searched again for the renewal label, whose span opens
                    // WebClientActivity with vipRenewalProtocol.
                    startIndex = src.indexOf(sub)
                    src.setSpan(
                        object : ColoredClickableSpan(subLinkSpanColor) {
                            override fun onClick(widget: View) = WebClientActivity.start(
                                context, vipRenewalProtocol, getString(R.string.string_protocol_renewal)
                            )
                        },
                        startIndex,
                        startIndex + sub.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                    )
                    // A transparent highlight hides the tap highlight on the links, and
                    // LinkMovementMethod is what lets the clickable spans receive taps.
                    viewBinding.tv3.highlightColor = ContextCompat.getColor(context, R.color.transparent)
                    viewBinding.tv3.text = src
                    viewBinding.tv3.movementMethod = LinkMovementMethod.getInstance()
                }
            }
        } else {
            // Products that are not subscriptions, or whose subscribePrice is 0, show only the
            // service link, with no price or renewal period.
            val vip = "《${context.getString(R.string.string_protocol_vip_service)}》"
            SpannableString(context.getString(R.string.str_member_notice_bottom_forever, vip)).also { src ->
                val startIndex = src.indexOf(vip)
                src.setSpan(
                    DialogClickListener(this@MemberNoticeDialog, subLinkSpanColor, 2),
                    startIndex,
                    startIndex + vip.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
                // The same three steps as in the subscription branch are needed here for the
                // single link to respond to taps.
                viewBinding.tv3.highlightColor = ContextCompat.getColor(context, R.color.transparent)
                viewBinding.tv3.text = src
                viewBinding.tv3.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * Resolves string resources through the dialog's context; the renewal span's click handler
     * uses it for its title.
     */
    fun getString(@StringRes res: Int): String {
        return context.getString(res)
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
