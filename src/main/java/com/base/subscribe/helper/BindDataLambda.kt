/*
 * Defers SubDiscountHelper.bindData for the given group, so bindView can hand it to fetchProduct
 * and bind once products have loaded.
 */
package com.base.subscribe.helper

import android.view.ViewGroup

class BindDataLambda(private val helper: SubDiscountHelper, private val group: ViewGroup) : () -> Unit {
    override fun invoke() {
        helper.bindData(group)
    }
}
