/*
 * Wraps a single photo url; Photos holds a list of these.
 */
package com.quarolia.zsdd.team

import androidx.annotation.Keep

@Keep
data class PhotoList(
    var url:String = ""
)
