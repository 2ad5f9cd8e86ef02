package app.subscribe.ui

import com.base.subscribe.PaySdkManager
import com.base.subscribe.bean.SkuExternal
import com.tools.pay.entity.Sku
import kotlin.jvm.internal.Ref

/**
 * Logs the tag it is invoked with, but requests the timer tag using the skuTag from construction.
 */
class SkuDetailCreator(private val sku: Sku, private val skuTag: String, private val external: SkuExternal, private val ref: Ref.ObjectRef<*>) : (String) -> Unit {
    override fun invoke(tag: String) {
        LogUtil.info("SkuDataHolder", "createNewSkuDetail skuTag = $tag")
        // Receives the timer result, carrying the external data and the shared ref.
        val handlerCallback = SkuTimerEntityLambda(external, ref, sku)
        PaySdkManager.getTimerTag(sku, skuTag, handlerCallback)
    }
}
