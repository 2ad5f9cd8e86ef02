/*
 * Fills a discount purchase view from the current product and handles its pay button. bindView
 * stores the root view and callback. If no skus are loaded yet, it fetches them first and binds
 * afterwards through BindDataLambda. bindData converts prices held in hundredths into displayed
 * amounts and wires the pay button through DispatchClickListener kind 0, which ends in
 * handlePayClick. That handler checks the renewal agreement box before paying for subscription
 * products.
 */
package com.base.subscribe.helper

import analytics.Tracker
import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.annotation.Keep
import app.subscribe.ui.Logger2
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import java.math.BigDecimal
import java.math.RoundingMode

@Keep
class SubDiscountHelper(activity: Activity) : SubBaseHelper(activity) {


    /**
     * Every view lookup may return null, so each assignment is guarded and layouts can leave out
     * any of these views.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindData(bindView: ViewGroup) {
        val originPrice = bindView.findViewById<TextView>(R.id.sub_origin_price)
        val price = bindView.findViewById<TextView>(R.id.sub_price)


        val discount = bindView.findViewById<TextView>(R.id.sub_discount_price)
        val discountPercent = bindView.findViewById<TextView>(R.id.sub_discount_percent)

        val renewalPrice = bindView.findViewById<TextView>(R.id.sub_renewal_price)
        val promotionPrice = bindView.findViewById<TextView>(R.id.sub_describe_period_price)
        val renewalNotice = bindView.findViewById<TextView>(R.id.sub_renewal_notice)
        val renewalCheckBox = bindView.findViewById<View>(R.id.sub_renewal_check_box)

        val payView = bindView.findViewById<View>(R.id.sub_bt_pay)
        // The listener is set before findProduct, so the button is wired even when no product is
        // found.
        payView?.setOnClickListener(DispatchClickListener(0, renewalCheckBox, this))

        findProduct()
        product?.let {
            Logger2.log("XhReport", "event = pay_show")
            Tracker.instance.onEvent("pay_show")

            // Prices are divided by 100 and rounded down. For example, price 3000 and showPrice
            // 1990 give 30.00 as the original price and 10.10 as the discount.
            var originPriceDecimal = BigDecimal(it.sku.price).divide(BigDecimal(100), 2, RoundingMode.DOWN)
            val discountPrice = it.sku.price - it.sku.showPrice
            val discountPriceDecimal = BigDecimal(discountPrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)

            // A showPrice of 1990 has remainder 90 and shows as 19.90, while 1900 shows as 19 with
            // no decimals.
            val showPriceNeedFraction = (it.sku.showPrice % 100) > 0
            val priceDecimal = BigDecimal(it.sku.showPrice).divide(BigDecimal(100), if (showPriceNeedFraction) 2 else 0, RoundingMode.DOWN)
            val renewalPriceDecimal = BigDecimal(it.sku.subscribePrice).divide(BigDecimal(100), 2, RoundingMode.DOWN)

            // Using the numbers above, 19.90 / 30.00 rounds to 0.66, which times 100 and rescaled
            // gives 66. An original price of 0 makes this divide throw ArithmeticException.
            val discountPercentDecimal = priceDecimal.divide(originPriceDecimal, 2, RoundingMode.HALF_UP).multiply(BigDecimal(100)).setScale(0, RoundingMode.HALF_UP)

            // A days value of -1 or 0 leaves the period text empty in the renewal hint.
            val durationPeriod = if (it.sku.days == -1 || it.sku.days == 0) "" else it.renewalPeriod

            originPrice?.text = originPriceDecimal.toPlainString()
            price?.text = priceDecimal.toPlainString()
            discount?.text = discountPriceDecimal.toPlainString()
            discountPercent?.text = discountPercentDecimal.toPlainString()

            if (it.disDesPrice.isNotBlank()) {
                promotionPrice?.visibility = View.VISIBLE
                promotionPrice?.text = it.disDesPrice
            } else {
                promotionPrice?.visibility = View.GONE
            }

            if (it.isSubProduct()) {
                renewalPrice?.text = renewalPriceDecimal.toPlainString()
                renewalNotice?.text = activity.getString(R.string.string_renewal_hint, renewalPriceDecimal.toPlainString(), durationPeriod)
            }
        }
        // The callback is told the view is bound even when no product was found, in which case it
        // receives null.
        subCallback?.onViewBond(product)
    }

    /**
     * Must be called before any click, because handlePayClick reads subCallback and product from
     * this helper.
     */
    fun bindView(view: ViewGroup, callback: SubDiscountCallback) {
        this.rootView = view
        this.subCallback = callback
        if (skus.isEmpty()) {
            fetchProduct(BindDataLambda(this, view))
        } else {
            bindData(view)
        }
    }

    override fun payChanelConfig(): PayChanelConfig {
        // Offers pay channels 0 and 1.
        return PayChanelConfig(mutableListOf(0, 1))
    }

    override fun onBindPage(): String = PaySdkManager.PAGE_DISCOUNT

    companion object {
        @JvmStatic
        @SuppressLint("SuspiciousIndentation")
        private fun handlePayClick(checkBox: View?, helper: SubDiscountHelper, payView: View) {
            // A real CheckBox is read through isChecked and any other view through isSelected; a
            // missing view counts as agreed.
            val checked = if (checkBox is CheckBox) {
                checkBox.isChecked
            } else {
                checkBox?.isSelected ?: true
            }

            // When there is no callback, or it returns null, channel 1 is used.
            val payChannel = helper.subCallback?.getPayChannel(helper.product) ?: 1

            // 订阅商品未勾选续费协议时先弹出续费说明
            if (helper.product?.isSubProduct() == true) {
                if (checked) {
                    helper.clickPay(helper.product, payChannel)
                } else {
                    // The callback still hears about the click attempt before the notice dialog is
                    // shown in place of payment.
                    helper.subCallback?.clickPay(helper.product)
                    helper.showRenewalNoticeDialog(helper.product, payChannel)
                }
            } else {
                helper.clickPay(helper.product,payChannel)
            }
        }

        /**
         * Public entry point reached from DispatchClickListener kind 0.
         */
        @JvmStatic
        fun onClick(checkBox: View?, helper: SubDiscountHelper, payView: View) {
            handlePayClick(checkBox, helper, payView)
        }
    }

}
