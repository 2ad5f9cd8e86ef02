/*
 * Merges a SKU into a tag-keyed product cache: an existing entry gains the SKU under its pay
 * channel unless the entry's own SKU already uses that channel.
 */
package app.subscribe.ui

import com.base.subscribe.bean.PayChanelConfig
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.manager.SkuDataHolder
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref

class SkuCacheUpdater(
    private val map: ConcurrentHashMap<String, ProductEntity>,
    private val sku: Sku,
    private val ref: Ref.ObjectRef<ProductEntity?>,
    private val flag: Boolean,
    private val sourceTag: String,
    private val config: PayChanelConfig
) : (String) -> Unit {
    override fun invoke(tag: String) {
        if (map.containsKey(tag)) {
            val silSkuDetailSnapshot = map[tag]
            val snapshotSku = silSkuDetailSnapshot?.sku
            val equalsPch =
                silSkuDetailSnapshot != null && snapshotSku != null && sku.payChannel == snapshotSku.payChannel
            if (!equalsPch && silSkuDetailSnapshot != null) {
                silSkuDetailSnapshot.putPaySku(sku.payChannel, sku)
            }
        } else if (map.isEmpty()) {
            val newSkuDetail = SkuDataHolder.createNewSkuDetail(flag, sourceTag, sku, config)
            ref.element = newSkuDetail
            ref.element?.let { map[tag] = it }
        }
    }
}
