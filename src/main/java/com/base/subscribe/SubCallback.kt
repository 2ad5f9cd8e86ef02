package com.base.subscribe

import com.base.subscribe.bean.ProductEntity

/** What a subscribe page tells its host: the purchase's end, for [source] (the page's origin). */
interface SubCallback {
    fun paySuccess(source: String, productEntity: ProductEntity?)

    fun payFailed(source: String, productEntity: ProductEntity?, code: Int, msg: String) {}
}
