package com.mellalin.base.utils

/**
 * A request the server answered without success; message is the server's code as text.
 */
data class RequestException(override val message: String) : RuntimeException(message)
