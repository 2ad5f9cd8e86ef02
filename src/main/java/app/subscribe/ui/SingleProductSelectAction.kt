/*
 * Marks the fragment's selected view as selected when the binding exists, then always calls goPay.
 */
package app.subscribe.ui

import com.base.subscribe.module.product.SingleProductFragment

class SingleProductSelectAction(private val fragment: SingleProductFragment) : () -> Unit {
    override fun invoke() {
        fragment.mBinding?.selectedView?.isSelected = true
        fragment.goPay()
    }
}
