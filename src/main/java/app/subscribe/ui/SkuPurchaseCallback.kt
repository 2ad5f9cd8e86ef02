/*
 * Callback that takes a Sku but does not read it. It refreshes user info through UserManager and
 * passes the pay type, activity, product and helper on to a VipPayResultLambda.
 */
package app.subscribe.ui

import android.app.Activity
import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.SubBaseHelper
import com.base.subscribe.helper.VipPayResultLambda
import com.tools.pay.entity.Sku

class SkuPurchaseCallback(
    private val payType: Int,
    private val activity: Activity,
    private val product: ProductEntity,
    private val helper: SubBaseHelper
) : (Sku) -> Unit {
    override fun invoke(sku: Sku) {
        UserManager.fetchUserInfo(VipPayResultLambda(payType, activity, product, helper))
    }
}
