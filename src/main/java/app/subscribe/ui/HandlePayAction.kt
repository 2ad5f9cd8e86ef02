/*
 * Ticks the agreement checkbox on a MultProductFragment, then starts payment for the product
 * through the fragment's selected pay channel.
 */
package app.subscribe.ui

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

class HandlePayAction(private val fragment: MultProductFragment,private val entity:ProductEntity):()->Unit{
    override fun invoke() {
        fragment.viewBinding.cbAgreement.isChecked = true
        fragment.handlePay(entity,fragment.currentSelectedPayChanel)
    }
}
