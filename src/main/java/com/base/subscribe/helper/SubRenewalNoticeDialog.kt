/*
 * Shows the renewal terms for a subscription product and lets the user confirm or cancel. Each
 * time the dialog starts, it formats the renewal price and period into a message and makes the two
 * bracketed protocol titles clickable. The service title opens WebClientActivity, and the renewal
 * title uses DialogClickListener. Confirm runs onConfirm and then dismisses, while cancel only
 * dismisses.
 */
package com.base.subscribe.helper

import android.app.Dialog
import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.subscribe.ui.DialogClickListener
import app.subscribe.ui.ColoredClickableSpan
import com.base.subscribe.module.web.WebClientActivity
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 续费说明弹窗
 */
class SubRenewalNoticeDialog(context: Context, val product: ProductEntity) : Dialog(context, R.style.SubDialogStyle) {
    /**
     * This value is passed to WebClientActivity.start when the service title is tapped; the
     * bracketed text inside onStart is a separate local of the same name.
     */
    var vipServiceProtocol = ""
    var vipRenewalProtocol = ""
    /**
     * Set by the caller before showing the dialog; it runs only on confirm, never on cancel.
     */
    var onConfirm: (() -> Unit)? = null

    companion object {
        const val DEFAULT_TYPE = 0
    }

    init {
        setContentView(R.layout.dialog_sub_renewal_notice)
    }


    /**
     * The views and spans are rebuilt on every start, so the text follows the product's current
     * price and period.
     */
    override fun onStart() {
        super.onStart()
        val notice = findViewById<TextView>(R.id.sub_renewal_notice)
        val confirm = findViewById<View>(R.id.sub_confirm)
        val cancel = findViewById<View>(R.id.sub_cancel)

        // The renewal price is held in hundredths and rounded down, so 1800 shows as 18.00.
        val renewalPriceDecimal = BigDecimal(product.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)
        val periodDurationPeriod = if (product.sku.days == -1 || product.sku.days == 0) "" else product.renewalPeriod

        val vipServiceProtocol = "《${context.getString(R.string.string_protocol_vip_service)}》"
        val vipRenewalProtocol = "《${context.getString(R.string.string_protocol_renewal)}》"

        val message = context.getString(R.string.str_member_notice_bottom, renewalPriceDecimal, periodDurationPeriod, vipServiceProtocol, vipRenewalProtocol)

        val spannableString = SpannableString(message)

        // This index locates the renewal title, and the next one locates the service title. If the
        // message lacks a title, indexOf gives -1 and setSpan rejects the range.
        val serviceProtocolIndex = message.indexOf(vipRenewalProtocol, 0)
        val renewalProtocolIndex = message.indexOf(vipServiceProtocol, 0)

        val vipServiceProtocolListener = object : ColoredClickableSpan() {
            override fun onClick(widget: View) = WebClientActivity.start(
                context, this@SubRenewalNoticeDialog.vipServiceProtocol, context.getString(R.string.string_protocol_vip_service)
            )
        }
        val vipRenewalProtocolListener = DialogClickListener(this)
        spannableString.setSpan(vipRenewalProtocolListener, serviceProtocolIndex, serviceProtocolIndex + vipRenewalProtocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(vipServiceProtocolListener, renewalProtocolIndex, renewalProtocolIndex + vipServiceProtocol.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        // With a transparent highlight, tapping a title shows no colored press background.
        notice?.highlightColor = ContextCompat.getColor(context, R.color.transparent)
        notice?.text = spannableString
        // LinkMovementMethod is needed for the clickable spans to receive taps.
        notice?.movementMethod = LinkMovementMethod.getInstance()

        confirm?.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        cancel?.setOnClickListener {
            dismiss()
        }
    }
}
