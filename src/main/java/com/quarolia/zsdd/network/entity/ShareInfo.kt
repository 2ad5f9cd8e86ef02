/*
 * The result of getShareInfo: a code and a link, each nullable and defaulting to null.
 */
package com.quarolia.zsdd.network.entity

import androidx.annotation.Keep

@Keep
data class ShareInfo(
    var code: String? = null,
    var link: String? = null
) {
    override fun toString(): String {
        return "ShareInfo(code=$code, link=$link)"
    }
}
