package common

import com.tools.pay.entity.Sku

/** The countdown tag of a product on a page: name + price, then page, comma-separated. */
class TimerTagBuilder(private val sku: Sku?, private val page: String, private val callback: ((String) -> Unit)?) :
    (String) -> Unit {
    override fun invoke(price: String) {
        callback?.invoke("" + sku?.name + price + ',' + page)
    }
}
