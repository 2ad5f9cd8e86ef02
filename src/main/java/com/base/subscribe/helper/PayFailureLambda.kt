/*
 * Handles a failed payment by showing a short toast and then passing the failure to the helper's
 * callback, if one is set, along with a product entity built for the channel used.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

class PayFailureLambda(private val payChannel: Int, private val activity: Activity, private val product: ProductEntity, private val helper: SubBaseHelper) : (Sku, Int, String) -> Unit {
    override fun invoke(sku: Sku, code: Int, message: String) {
        // Code -2 is treated as a user cancel and gets the cancel text; every other code gets the
        // generic pay error text.
        val isCancel = code == -2
        Toast.makeText(activity, if (isCancel) R.string.sub_str_vip_pay_cancel else R.string.str_vip_pay_error, Toast.LENGTH_SHORT).show()

        helper.subCallback?.payFailed(product.createRealPayProductEntity(payChannel), code, message)
    }
}
