/*
 * Ignores its list argument and always returns the R.string.ok resource id.
 */
package com.quarolia.zsdd.home

import com.quarolia.resources.R

object StringResIdProvider : (List<Any>) -> Int {
    override fun invoke(it: List<Any>): Int {
        return R.string.ok
    }
}
