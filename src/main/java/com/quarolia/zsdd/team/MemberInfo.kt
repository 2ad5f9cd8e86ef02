/*
 * A member's team nickname and avatar string, both defaulting to empty.
 */
package com.quarolia.zsdd.team

import androidx.annotation.Keep

@Keep
data class MemberInfo(
    var teamNickname:String = "",
    var avatar:String = ""
)
