/*
 * One page of Photos with its page number and size, defaulting to 1 and 10.
 */
package com.quarolia.zsdd.team

import androidx.annotation.Keep

@Keep
data class PhotosInfo(
    var curPage:Int=1,
    var pageSize:Int=10,
    var data: List<Photos> = emptyList()
)
