/*
 * Wraps an API result: success keeps the body with state 1, while fail and exception both set
 * state -1 and leave body null.
 */
package com.mellalin.pay.base

/**
 * 接口返回数据类
 */
data class ResultState<T>(
    val body: T? = null,
    val state: Int = 1,
    val failCode: Int = -1,
    val exception: Exception? = null
) {

    /**
     * 判断是否成功
     */
    fun isSuccess() = state == 1

    companion object {

        fun <T> success(body: T): ResultState<T> = ResultState(body = body)

        /**
         * Only failCode is set here; exception stays null.
         */
        fun <T> fail(code: Int): ResultState<T> = ResultState(state = -1, failCode = code)

        fun <T> exception(exception: Exception): ResultState<T> = ResultState(state = -1, exception = exception)
    }
}
