/*
 * Login payload whose type defaults to "WECHAT", so callers pass only credentials.
 */
package com.quarolia.zsdd.network.request

import androidx.annotation.Keep

@Keep
data class LoginRequest(
    val type: String = "WECHAT",
    val credentials: String
)
