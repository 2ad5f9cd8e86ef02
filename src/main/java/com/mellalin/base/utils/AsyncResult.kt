/*
 * Sealed result wrapper: Initial and Success carry optional data, and Failure carries a required
 * error.
 */
package com.mellalin.base.utils

sealed class AsyncResult<T>(
    open val data: T? = null,
    open val error: Throwable? = null
) {

    data class Initial<T>(override val data: T? = null) : AsyncResult<T>(data)

    data class Success<T>(override val data: T?) : AsyncResult<T>(data)

    class Failure<T>(override val error: Throwable) : AsyncResult<T>(error = error)

}
