/*
 * Callback whose type decides how value and target are read: 0 builds price text from a Sku, and
 * other values refresh a countdown label on the verify page.
 */
package app.subscribe.ui

import androidx.appcompat.widget.AppCompatTextView
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.entity.Sku

class PriceCallbackLambda(val type: Int, val target: Any?, val callback: Any?) :
    (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                val price = value as String
                // The text is the Sku name, the price, then the Sku type, joined directly; a null
                // Sku prints "null" on both sides.
                val priceText = "${(target as Sku?)?.name}" + price + "${(target as Sku?)?.skuType}"
                @Suppress("UNCHECKED_CAST")
                (callback as ((String) -> Unit)?)?.invoke(priceText)
            }
            else -> {
                val countdown = (value as Number).toInt()
                val textView = target as AppCompatTextView
                val frag = callback as PlVerifyInputFrag
                textView.text = frag.getString(
                    frag.retryTextRes ?: R.string.str_pl_count_time_reset,
                    countdown.toString(),
                )
            }
        }
    }
}
