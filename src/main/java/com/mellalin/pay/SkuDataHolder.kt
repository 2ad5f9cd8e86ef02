/*
 * Caches SKU lists per page key in a process-wide ConcurrentHashMap, so any thread can store, read
 * and drop them.
 */
package com.mellalin.pay

import android.text.TextUtils
import androidx.annotation.Keep
import com.tools.pay.entity.Sku
import java.util.concurrent.ConcurrentHashMap

@Keep
object SkuDataHolder {

    /**
     * ConcurrentHashMap rejects null values, which is why saveLocalDataList checks the list before
     * putting it.
     */
    private val mPageDataMap = ConcurrentHashMap<String, List<Sku>>()

    fun getMultiProductList(page: String): List<Sku>? {
        return mPageDataMap[page]
    }

    fun isLocalMultiHadData(page: String): Boolean {
        // A missing list and an empty list both count as no data.
        val list: List<Sku> = getMultiProductList(page = page) ?: return false
        if (list.isEmpty()) {
            return false
        }
        return true
    }

    fun clear(page: String) {
        mPageDataMap.remove(page)
    }

    /**
     * Empty page keys and null lists are ignored, so a null list never erases a cached one; clear
     * does that.
     */
    fun saveLocalDataList(page: String, list: List<Sku>?) {
        if (TextUtils.isEmpty(page)) {
            return
        }
        if (list != null) {
            mPageDataMap[page] = list
        }
    }

    fun clearAll() {
        mPageDataMap.clear()
    }
}
