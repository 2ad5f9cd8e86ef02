package app.subscribe.ui

import com.mellalin.base.utils.log.LogHelper as LogUtil

/**
 * Logs the SKU tag it receives under the MultProductFragment log tag.
 */
object PayWayLogAction : (String) -> Unit {
    override fun invoke(skuTag: String) {
        LogUtil.info("MultProductFragment", "updatePayWay() 当前商品的特征值 => $skuTag")
    }
}
