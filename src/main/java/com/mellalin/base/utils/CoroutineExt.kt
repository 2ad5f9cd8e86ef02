/*
 * Wraps suspend work and requests that return a BaseResponse into AsyncResult values, either as
 * cold flows or as coroutines launched in a scope that report through a callback. Each path checks
 * the outcome the same way: a response whose isSuccess is false becomes a RequestException
 * carrying its code, and a null value becomes a NullDataException when nullIsFailure is set.
 * Thrown errors go through AppLogger.logError, and the value it returns is wrapped in
 * AsyncResult.Failure.
 */
package com.mellalin.base.utils

import com.mellalin.base.network.BaseResponse
import logging.AppLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch

/**
 * Starts a state flow in the Initial state, holding the given value, which may be null.
 */
fun <T> AsyncResultStateFlow(value: T?): MutableStateFlow<AsyncResult<T?>> {
    return MutableStateFlow(AsyncResult.Initial(value))
}

fun <T> asyncFlow(
    block: suspend FlowCollector<AsyncResult<T?>>.() -> T?,
    retries: Int,
    nullIsFailure: Boolean
): Flow<AsyncResult<T?>> {
    var ret = flow<AsyncResult<T?>> {
        val value = block()
        if (nullIsFailure && value == null) {
            throw NullDataException(0)
        }
        emit(AsyncResult.Success(value))
    }
    // retry resubscribes to the whole upstream flow, so each attempt runs block from the start.
    // With retries 2, block runs at most three times, and a null result under nullIsFailure also
    // triggers a retry.
    if (retries > 0) {
        ret = ret.retry(retries.toLong())
    }
    // catch sits after retry, so Failure is emitted once, after every retry has failed, and the
    // flow then completes normally.
    return ret.catch {
        emit(AsyncResult.Failure(AppLogger.logError(it)))
    }
}

fun <T> requestFlow(
    block: suspend FlowCollector<AsyncResult<T?>>.() -> BaseResponse<out T>,
    retries: Int = 0,
    nullIsFailure: Boolean = false
): Flow<AsyncResult<T?>> {
    var ret = flow<AsyncResult<T?>> {
        val response = block()
        // An unsuccessful response throws before result is read, so retry and catch handle it like
        // any other error.
        if (!response.isSuccess) {
            throw RequestException(response.code.toString())
        }
        val value = response.result
        if (nullIsFailure && value == null) {
            throw NullDataException(0)
        }
        emit(AsyncResult.Success(value))
    }
    if (retries > 0) {
        ret = ret.retry(retries.toLong())
    }
    return ret.catch {
        emit(AsyncResult.Failure(AppLogger.logError(it)))
    }
}

fun <T> CoroutineScope.runAsync(
    block: suspend CoroutineScope.() -> T?,
    callback: (AsyncResult<T?>) -> Unit,
    nullIsFailure: Boolean
) {
    // Failures thrown by the block are reported through the callback
    val handler = CoroutineExceptionHandler { _, exception ->
        callback(AsyncResult.Failure(AppLogger.logError(exception)))
    }
    // The launch call returns at once, and the success callback runs on Dispatchers.Main.
    launch(Dispatchers.Main + handler) {
        val value = block()
        if (nullIsFailure && value == null) {
            throw NullDataException(0)
        }
        callback(AsyncResult.Success(value))
    }
}

fun <T> CoroutineScope.runRequest(
    block: suspend CoroutineScope.() -> BaseResponse<out T>,
    callback: (AsyncResult<T?>) -> Unit,
    nullIsFailure: Boolean
) {
    // Failures thrown by the block are reported through the callback
    val handler = CoroutineExceptionHandler { _, exception ->
        callback(AsyncResult.Failure(AppLogger.logError(exception)))
    }
    launch(Dispatchers.Main + handler) {
        val response = block()
        if (!response.isSuccess) {
            throw RequestException(response.code.toString())
        }
        val value = response.result
        if (nullIsFailure && value == null) {
            throw NullDataException(0)
        }
        callback(AsyncResult.Success(value))
    }
}
