package app.subscribe.ui

import com.base.subscribe.bean.ProductEntity

/**
 * State carrying a list of subscription products.
 * @property products The list of subscription products.
 */
class ProductListState(val products: List<ProductEntity>) : ProductStateBase()
