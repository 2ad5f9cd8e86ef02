/*
 * Ends the product load: hides the loading view, then shows the page for a product or the network
 * error dialog for null.
 */
package app.subscribe.ui

import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.SingleProductFragment

class SingleProductLoadCallback(val fragment: SingleProductFragment) :
    (ProductEntity?) -> Unit {

    override fun invoke(value: ProductEntity?) {
        fragment.hideLoading()
        if (value != null) {
            fragment.setView()
        } else {
            fragment.showNetErrorDialog()
        }
    }
}
