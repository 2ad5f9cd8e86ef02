package app.subscribe.ui

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

/**
 * After a paid order, the user read again from the server decides: a VIP ends the purchase as
 * paid, anything else is reported as a failure with code -1.
 */
class PaySuccessLambda(
    private val payChannel: Int,
    private val entity: ProductEntity,
    private val fragment: MultProductFragment,
    private val sku: Sku
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        if (userInfo == null || !userInfo.isVip) {
            val msg = fragment.context?.getString(R.string.string_pay_qurey_user_info_error) ?: ""
            fragment.subCallback?.payFailed(fragment.mSource, entity.createRealPayProductEntity(payChannel), -1, msg)
            return
        }
        fragment.context?.let { Toast.makeText(it, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show() }
        PaySuccessAction(fragment, entity).invoke()
    }
}
