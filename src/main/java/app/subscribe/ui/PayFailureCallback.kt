/*
 * Reacts to a failed payment by toasting a cancel or error message, then calling getShowPrice on
 * the stored SKU and reporting the failure to the fragment's subCallback with its source, the real
 * pay product for index, and the code and message.
 */
package app.subscribe.ui

import android.widget.Toast
import com.base.subscribe.PaySdkManager
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

class PayFailureCallback(
    private val index: Int,
    private val entity: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku
) : (Sku, Int, String) -> Unit {
    override fun invoke(failedSku: Sku, code: Int, msg: String) {
        // -2 means the user cancelled the payment
        if (code == -2) {
            Toast.makeText(
                fragment.context,
                R.string.sub_str_vip_pay_cancel,
                Toast.LENGTH_SHORT
            ).show()
        } else {
            Toast.makeText(
                fragment.context,
                R.string.str_vip_pay_error,
                Toast.LENGTH_SHORT
            ).show()
        }
        PaySdkManager.getShowPrice(sku)
        // The report is skipped without error when subCallback is null.
        fragment.subCallback?.payFailed(
            fragment.mSource,
            entity.createRealPayProductEntity(index),
            code,
            msg
        )
    }
}
