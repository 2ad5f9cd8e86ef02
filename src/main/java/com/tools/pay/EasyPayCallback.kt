/*
 * Adapts an OkHttp callback to a suspended caller, resuming its continuation at most once with the
 * EasyPayData from the response envelope, or with null when the request, read or parse fails.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.EasyPayData
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class EasyPayCallback(
    private val continuation: CancellableContinuation<EasyPayData?>
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // Guarded so a cancelled or already resumed coroutine is left alone.
        if (continuation.isActive) {
            continuation.resume(null)
        }
    }

    override fun onResponse(call: Call, response: Response) {
        val responseBody = if (response.isSuccessful) {
            try { response.body?.string() } catch (e: IOException) { null }
        } else {
            response.close()
            null
        }.orEmpty()
        // An empty body, from a failed status, a read error or a blank payload, skips Gson and
        // gives null.
        val payData = if (responseBody.isNotEmpty()) {
            try {
                val baseResponse = GsonProvider.gson().fromJson<BaseResponse<EasyPayData>>(
                    responseBody,
                    object : TypeToken<BaseResponse<EasyPayData>>() {}.type
                )
                baseResponse?.result as? EasyPayData
            } catch (e: Exception) {
                // Malformed JSON is logged and mapped to null instead of escaping the callback.
                e.printStackTrace()
                null
            }
        } else {
            null
        }
        if (continuation.isActive) {
            continuation.resume(payData)
        }
    }
}
