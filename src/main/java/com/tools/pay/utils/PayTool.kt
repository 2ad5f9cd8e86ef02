/*
 * Asks a remote strategy endpoint whether the current IP is blacklisted and caches the answer in
 * isIpBlack. checkIp runs the query in AppScope.scope and reports through a callback, while
 * checkIpSync suspends its caller. Both reuse the cached value unless force is set or nothing is
 * cached yet. A timeout or a failed lookup stores null, so the next non-forced call queries again.
 */
package com.tools.pay.utils

import com.tools.pay.AppConfig
import com.tools.pay.AppScope
import com.tools.pay.IpBlackCallback
import com.tools.pay.entity.StrategyResult
import com.tools.pay.net.Request
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

object PayTool {

    /**
     * 是否是黑名单IP
     */
    var isIpBlack: Boolean? = null
        private set

    /**
     * 检查IP是否在黑名单中
     * @param force 是否强制重新检查
     * @param timeout 超时时长（毫秒）
     * @param callback 回调结果
     */
    fun checkIp(force: Boolean = false, timeout: Long = 1500, callback: ((Boolean?) -> Unit)? = null) {
        // 如果不需要强制检查且已有缓存值，直接回调
        if (!force && isIpBlack != null) {
            // A cached answer reaches the callback synchronously, on the caller's own thread.
            callback?.invoke(isIpBlack)
            return
        }
        
        AppScope.scope.launch {
            // withTimeoutOrNull yields null after timeout ms (1500 by default), and that null
            // overwrites any earlier cached answer.
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
            callback?.invoke(isIpBlack)
        }
    }

    /**
     * 同步检查IP是否在黑名单中（挂起函数）
     */
    suspend fun checkIpSync(force: Boolean = false, timeout: Long = 1500): Boolean? {
        if (force || isIpBlack == null) {
            isIpBlack = withTimeoutOrNull(timeout) {
                queryIpBlack()
            }
        }
        return isIpBlack
    }

    /**
     * 是否是新用户
     */
    val isNewUser: Boolean
        get() = AppConfig.isNewUser

    suspend fun queryIpBlack(): Boolean? {
        // Bridges OkHttp's enqueue into a suspend call: IpBlackCallback holds the continuation and
        // decides when, and with what result, this coroutine resumes.
        val response = suspendCancellableCoroutine<StrategyResult?> { continuation ->
            val request = okhttp3.Request.Builder()
                .url("https://pay-api.example/api/v1/client/strategy/ip/belong/black/area")
                .get()
                .build()
            
            Request.httpClient()
                .newCall(request)
                .enqueue(IpBlackCallback(continuation))
        }
        // A null response gives null rather than false, so a failed lookup is never cached as "not
        // blacklisted".
        return response?.isBlack()
    }

}
