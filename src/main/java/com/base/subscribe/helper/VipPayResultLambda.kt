/*
 * Handles the user info returned after a payment. A non-consumable product counts as paid only
 * when the user is now a VIP. Otherwise failure code -1 is reported with a query error message. On
 * success it shows a toast and reports success with the product entity built for the channel.
 */
package com.base.subscribe.helper

import android.app.Activity
import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import kotlinx.coroutines.internal.e_2

class VipPayResultLambda(private val payChannel: Int, private val activity: Activity, private val product: ProductEntity, private val helper: SubBaseHelper) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {

        // Consumable products skip the VIP check and always reach the success path.
        if (!product.isConsumeProduct() && (userInfo == null || !userInfo.isVip)) {
            val message = helper.activity.getString(R.string.string_pay_qurey_user_info_error)
            helper.subCallback?.payFailed(product.createRealPayProductEntity(payChannel), -1, message)
            return
        }

        Toast.makeText(activity, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
        e_2.l(payChannel)
        helper.subCallback?.paySuccess(product.createRealPayProductEntity(payChannel))
    }
}
