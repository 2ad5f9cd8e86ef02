/*
 * Shows a bottom dialog with the purchase agreement text for one product and reports acceptance
 * through onAgree. onCreateDialog makes the window non-cancelable, full width and dimmed.
 * onViewCreated then builds the text from the product, if one was given: subscriptions get wording
 * with two tappable phrases, and other products get a plain line with price and cycle. Tapping the
 * icon only closes the dialog, while tapping the subtitle closes it and then runs onAgree.
 */
package com.mellalin.pay.ui

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.base.subscribe.base.SubBaseProtocolDialog
import com.base.subscribe.bean.ProductEntity
import com.mellalin.base.utils.log.LogHelper
import com.mellalin.pay.PayHelper
import com.mellalin.pay.PayHelper.getShowPrice
import com.mellalin.pay.PayHelper.getSkuNextDesc
import com.mellalin.pay.PayHelper.getSubProductCycle
import com.mellalin.pay.R
import ui.binding.ImageTextItemBinding

class SubProtocolDialog(private val product: ProductEntity?): SubBaseProtocolDialog() {
    /**
     * Assigned in onCreateView, so it must not be read before the view exists.
     */
    private lateinit var binding: ImageTextItemBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ImageTextItemBinding.inflate(inflater, container)
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            initMyDialog(this)
        }
    }

    private fun initMyDialog(dialog: Dialog?) {
        // Neither the back key nor a touch outside closes it, so the user must tap the icon or the
        // subtitle.
        dialog?.setCancelable(false)
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setDimAmount(0.6f)
        dialog?.window?.setGravity(Gravity.BOTTOM)
        val lp = dialog?.window?.attributes
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
        // Assigning the edited attributes back is what applies the new width and height to the
        // window.
        dialog?.window?.attributes = lp
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        LogHelper.w("SubProtocolDialog", "product isNull = ${product == null}")
        // With a null product the text view keeps whatever the layout gives it.
        product?.let { initProtocol(product) }
        binding.icon.setOnClickListener { dismiss() }
        binding.subtitle.setOnClickListener {
            dismiss()
            onAgree?.invoke()
        }
    }

    private fun initProtocol(productEntity: ProductEntity) {
        val isSubscription = productEntity.isSubProduct
        val sku = productEntity.sku
        // Subscriptions take their text from getSkuNextDesc; other products get "price/cycle", and
        // sku!! throws if the sku is null.
        val nextDesc =
            if (isSubscription) sku.getSkuNextDesc(requireContext())
            else "${sku!!.getShowPrice()}" +
                    "/${sku.getSubProductCycle(requireContext(), false)}"
        setText(isSubscription, nextDesc, productEntity)
    }

    fun setText(text: String) {
        val tv = binding.nameText
        tv.text = text
    }

    fun setText(text: SpannableString) {
        val tv = binding.nameText
        // LinkMovementMethod makes the ClickableSpans respond to taps, and a transparent highlight
        // stops the pressed link from being tinted.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = ContextCompat.getColor(tv.context, R.color.transparent)
        tv.text = text
    }

    /**
     * hasLinked carries the subscription flag: subscriptions get the auto-buy text with two
     * clickable phrases, and other products get the channel name and price.
     */
    fun setText(hasLinked: Boolean, priceText: String, productEntity: ProductEntity) {
        if (hasLinked) {
            val proService = getString(R.string.v_m_s_a)
            val proRenewal = getString(R.string.v_a_r_p)
            val spanStr = SpannableString(getString(R.string.sub_protocol_auto_buy, proService, proRenewal))
            // Each span covers the first occurrence of its phrase in the formatted text, from its
            // index to index plus length, so the format string must contain both phrases, since
            // indexOf returns -1 otherwise.
            var openServiceLink = spanStr.indexOf(proService, 0)
            spanStr.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.vipServiceClick?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Not calling super drops ClickableSpan's default underline, so the phrase is
                    // marked only by this colour.
                    ds.color = resources.getColor(R.color.sub_text_color_3343D3)
                    ds.clearShadowLayer()
                }
            }, openServiceLink, openServiceLink + proService.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

            // The same index variable is reused for the second phrase, searched again from the
            // start.
            openServiceLink = spanStr.indexOf(proRenewal, 0)
            spanStr.setSpan(object: ClickableSpan() {
                override fun onClick(widget: View) {
                    PayHelper.autoRenewalCallback?.invoke()
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.color = resources.getColor(R.color.sub_text_color_3343D3)
                    ds.clearShadowLayer()
                }
            }, openServiceLink, openServiceLink + proRenewal.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setText(spanStr)
        } else {
            // payChannel 0 selects the Google Play renewal wording; any other value uses the other
            // channel string.
            val channelName = if (productEntity.sku.payChannel == 0) getString(R.string.sub_renewal_google_play) else getString(R.string.v_p_t_a)
            setText(getString(R.string.sub_protocol, channelName, priceText))
        }
    }
}
