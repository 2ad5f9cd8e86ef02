/*
 * Passes callback a key joining the sku name with the suffix, then skuType and propId; a null sku
 * yields "null" parts.
 */
package app.subscribe.ui

import com.tools.pay.entity.Sku

class SkuKeyBuilder(private val sku: Sku?, private val propId: String, private val callback: ((String) -> Unit)?):(String) -> Unit{
    override fun invoke(p: String) {
        callback?.invoke("" + sku?.name + p + ',' + sku?.skuType + ',' + propId)
    }
}
