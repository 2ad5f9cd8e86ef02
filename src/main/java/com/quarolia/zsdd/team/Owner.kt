/*
 * Owner's nickname and team nickname, nested as optional data in CodeMemberInfo.
 */
package com.quarolia.zsdd.team

import androidx.annotation.Keep

@Keep
data class Owner(
    var nickname:String = "",
    var teamNickname:String = ""
)
