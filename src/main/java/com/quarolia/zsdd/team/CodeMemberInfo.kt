/*
 * Member record with name, code, integer owner flag and optional Owner details.
 */
package com.quarolia.zsdd.team

import androidx.annotation.Keep

@Keep
data class CodeMemberInfo(
    var name:String = "",
    var code:String = "",
    var isOwner:Int = 0,
    var owner:Owner?=null
)
