/*
 * Runtime exception type that carries only a message, with data-class equality.
 */
package com.mellalin.base.utils

data class NetworkException(override val message: String) : RuntimeException(message)
