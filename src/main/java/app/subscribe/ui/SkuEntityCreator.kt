/*
 * Callback that files a Sku under a product-map key. An existing entry gets the sku added under
 * its pay channel. A new entity is created, stored in entityRef and put in the map only while the
 * map is empty.
 */
package app.subscribe.ui

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

class SkuEntityCreator(private val skuMap: ConcurrentHashMap<String, ProductEntity>,
                       private val sku: Sku,
                       private val entityRef: Ref.ObjectRef<ProductEntity?>,
                       private val flag: Boolean,
                       private val productId:String,
                       private val channelConfig: PayChanelConfig):(String) -> Unit{
    override fun invoke(p: String) {
        // With an empty map, key "a" creates an entity. Key "b" is then ignored, leaving entityRef
        // unchanged, and a later "a" only adds the sku to the existing entity.
        if (skuMap.containsKey(p)) {
            skuMap[p]?.putPaySku(sku.payChannel, sku)
        } else if (skuMap.isEmpty()) {
            entityRef.element = SkuDataHolder.createNewSkuDetail(flag,productId, sku, channelConfig)
            entityRef.element?.let { skuMap[p] = it }
        }
    }
}
