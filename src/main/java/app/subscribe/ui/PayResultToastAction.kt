/*
 * Payment failure callback for SingleProductFragment that shows a short toast and ignores the sku
 * and the result text.
 */
package app.subscribe.ui

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

class PayResultToastAction(private val fragment: SingleProductFragment) : (Sku, Int, String) -> Unit {
    override fun invoke(sku: Sku, no: Int, result: String) {
        Toast.makeText(
            fragment.context, if (no == -2) {
                R.string.sub_str_vip_pay_cancel
            } else {
                R.string.str_vip_pay_error
            }, Toast.LENGTH_SHORT
        ).show()
    }
}
