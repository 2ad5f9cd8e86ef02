/*
 * Unchecked exception carrying a message, "96" by default when none given.
 */
package com.mellalin.base.utils

data class HasTeamException(override val message: String): RuntimeException(message) {
    constructor(): this("96")
}
