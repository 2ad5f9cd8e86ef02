/*
 * Receives a SKU and, ignoring it, refreshes user info through UserManager with a PayQueryCallback
 * built from the stored index, product entity and dialog.
 */
package app.subscribe.ui

import com.base.subscribe.UserManager
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.dialog.BaseSubDialog
import com.base.subscribe.dialog.PayQueryCallback
import com.tools.pay.entity.Sku

class FetchUserInfoCallback(private val index: Int, private val entity: ProductEntity, private val dialog: BaseSubDialog) :
    (Sku) -> Unit {
    override fun invoke(it: Sku) {
        UserManager.fetchUserInfo(
            PayQueryCallback(
                index, entity, dialog
            )
        )
    }
}
