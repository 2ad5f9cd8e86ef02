package app.subscribe.ui

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.MultProductFragment

/**
 * Finishes the host activity, if any, and then reports a successful payment to subCallback, if
 * set, with an entity built for the current pay channel.
 */
class PaySuccessAction(private val fragment: MultProductFragment, private val product: ProductEntity) : () -> Unit {
    override fun invoke() {
        fragment.activity?.finish()
        fragment.subCallback?.paySuccess(fragment.mSource, product.createRealPayProductEntity(fragment.currentSelectedPayChanel))
    }
}
