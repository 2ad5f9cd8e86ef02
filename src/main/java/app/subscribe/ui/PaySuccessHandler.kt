/*
 * Handles user info fetched after a purchase. It always hides loading and logs the VIP flag. Only
 * a non-null user with isVip set gets a success toast, shown when an activity is still attached,
 * followed by the success dialog for the sku.
 */
package app.subscribe.ui

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.SingleProductFragment
import com.tools.pay.entity.Sku

class PaySuccessHandler(private val fragment: SingleProductFragment, private val sku: Sku) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        fragment.hideLoading()
        LogUtil.log("SingleProductFragment", "vip状态:" + userInfo?.isVip)
        userInfo?.let {
            if (it.isVip) {
                fragment.activity?.let { Toast.makeText(it, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show() }
                fragment.showSuccessDialog(sku)
            }
        }
    }
}
