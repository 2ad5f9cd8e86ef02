/*
 * Defines a runtime exception whose message is required and non-null.
 */
package com.mellalin.base.utils

data class CustomException(override val message: String) : RuntimeException(message)
