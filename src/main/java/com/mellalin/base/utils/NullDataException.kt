/*
 * Runtime exception type whose secondary constructors delegate to a fixed message.
 */
package com.mellalin.base.utils

data class NullDataException(
    override val message: String,
) : RuntimeException(message) {
    constructor(code: Int) : this("83")
    constructor() : this(0)
}
