/*
 * One photo post: date, time, location, its photo urls and the posting member.
 */
package com.quarolia.zsdd.team

import androidx.annotation.Keep

@Keep
data class Photos(
    var date:String = "",
    var time:String = "",
    var location:String = "",
    var photoList: List<PhotoList> = emptyList(),
    var memberInfo: MemberInfo? = null
){
    /**
     * Every dash becomes a slash, so "x-y-z" reads "x/y/z"; text without dashes is returned
     * unchanged.
     */
    val formattedDate: String
        get() = date.replace("-", "/")
}
