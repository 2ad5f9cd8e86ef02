/*
 * Records the current wall-clock time in milliseconds as the start time of the given sku tag;
 * Instance offers a shared object.
 */
package app.subscribe.ui

import com.base.subscribe.manager.ProductDownTimeManager

class StartTimeSaver : (String)->Unit{
    companion object{
        @JvmField val Instance = StartTimeSaver()
    }

    override fun invoke(skuTag: String) {
        ProductDownTimeManager.saveStartTime(skuTag, System.currentTimeMillis())
    }
}
