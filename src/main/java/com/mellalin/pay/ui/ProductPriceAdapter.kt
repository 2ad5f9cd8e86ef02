/*
 * Shows subscription products as fixed-width cards, three across the screen, and restyles each
 * card's price text after the product is bound. The price is split at the currency symbol and the
 * first slash into symbol, amount and suffix, and each part gets its own size.
 */
package com.mellalin.pay.ui

import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.MetricAffectingSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.base.subscribe.base.adapter.SubBaseProductAdapter
import com.base.subscribe.bean.ProductEntity
import com.mellalin.base.utils.DensityUtils
import com.quarolia.resources.R

/**
 * 产品显示适配器
 */
class ProductPriceAdapter(page: String) : SubBaseProductAdapter(page) {

	inner class ProductViewHolder(item: View) : BaseViewHolder(item) {
		/**
		 * Restyles only when the text starts with the currency symbol, and otherwise leaves it
		 * unchanged. Example with a one-character symbol and text of the form S9.9/mo: the symbol
		 * [0,1) is 17dp with extra letter spacing, the amount [1,4) is 33dp, and the suffix [4,7)
		 * is 12dp. With no slash, the amount runs to the end.
		 */
		override fun onProductBound(product: ProductEntity) {
			val tvPrice = getTvProductPrice()
			val priceText = tvPrice?.text.toString()
			val moneySymbol = itemView.context.getString(R.string.pay_str_sub_money_symbol)
			val firstPrice = priceText.indexOf(moneySymbol, 0)
			val secondPrice = priceText.indexOf("/", 0)
			val span = SpannableString(priceText)
			if (firstPrice == 0) {
				// 货币符号大小
				val currencySymbolSpan = AbsoluteSizeSpan(17, true)
				// 金额大小
				val moneySpan = AbsoluteSizeSpan(33, true)
				// 后缀
				val suffixSpan = AbsoluteSizeSpan(12, true)
				// 间距
				span.setSpan(LetterSpacingSpan(), firstPrice, moneySymbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				// 货币大小
				span.setSpan(currencySymbolSpan,  firstPrice, moneySymbol.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				// 金额
				if (secondPrice > -1) {
					span.setSpan(moneySpan, moneySymbol.length, secondPrice, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
					// 设置后缀字体大小
					span.setSpan(suffixSpan, secondPrice, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				} else {
					span.setSpan(moneySpan, moneySymbol.length, priceText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
				}

				// 加载
				getTvProductPrice()?.text = span
			}
		}
	}

	//字间距
	class LetterSpacingSpan : MetricAffectingSpan() {

		/**
		 * Letter spacing in ems, set in both measure and draw so the measured width matches what
		 * is drawn.
		 */
		val letterSpacing = 0.3f

		override fun updateDrawState(tp: TextPaint) {
			tp.letterSpacing = letterSpacing
		}

		override fun updateMeasureState(tp: TextPaint) {
			tp.letterSpacing = letterSpacing
		}
	}

	/**
	 * Every product uses the same view type, so onCreateViewHolder ignores viewType.
	 */
	override fun getItemViewType(position: Int): Int {
		return 0
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val view = inflater.inflate(R.layout.p_l_p_i_1, parent, false)
		val holder = ProductViewHolder(view)
		val padding = 10f
		// Screen width minus 16dp margins and 10dp padding on each side, split three ways. If
		// dpToPx gives 48 and 30 on a 1080-pixel screen, the width is (1080 - 96 - 60) / 3 = 308.
		val width = (view.resources.displayMetrics.widthPixels - DensityUtils.dpToPx(holder.itemView.context, 16F) * 2 - DensityUtils.dpToPx(holder.itemView.context, padding) * 2) / 3
		holder.itemView.layoutParams.width = width
		return holder
	}
}
