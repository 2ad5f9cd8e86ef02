/*
 * Ignores the Sku it is invoked with and starts a user-info fetch, whose callback is a
 * PaySuccessLambda built from the position, entity, fragment and Sku given at construction.
 */
package app.subscribe.ui

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment
import com.tools.pay.entity.Sku

class FetchUserInfoAction(private val position: Int, private val entity: ProductEntity, private val fragment: MultProductFragment, private val sku: Sku) : (Sku) -> Unit {
    override fun invoke(it: Sku) {
        UserManager.fetchUserInfo(PaySuccessLambda(position, entity, fragment, sku))
    }
}
