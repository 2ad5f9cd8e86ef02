/*
 * Data-class RuntimeException whose message has a fixed default value.
 */
package com.mellalin.base.utils

data class AuthException(override val message: String = "84") : RuntimeException(message)
