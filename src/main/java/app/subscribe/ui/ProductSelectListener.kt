package app.subscribe.ui

import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.adapter.ProductAdapter
import com.base.subscribe.bean.ProductEntity

/**
 * Handles a product tap: logs the position, notifies subCallback if set, then lets the fragment
 * parse the selected entity, always in that order.
 */
class ProductSelectListener(private val fragment: MultProductFragment) : (ProductEntity, Int, ProductAdapter.BaseProductViewHolder) -> Unit {
    override fun invoke(entity: ProductEntity, position: Int, holder: ProductAdapter.BaseProductViewHolder) {
        LogUtil.debug("MultProductFragment", "当前列表选中 $position")
        fragment.subCallback?.onSelectedProductItem(fragment.mSource, entity, position, holder)
        fragment.parseSelectedProduct(entity)
    }
}
