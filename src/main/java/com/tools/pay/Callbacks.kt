/*
 * Bridges OkHttp's asynchronous callbacks to suspended coroutines. Each callback parses the reply
 * as a BaseResponse envelope of the given Gson type, hands it to its pick function and resumes the
 * continuation with the result. A network failure, a non-2xx status, or an empty or unparsable
 * body resumes with the fallback instead. The subclasses fix the type, fallback and pick for each
 * call: the query callbacks return the envelope's result or null, and the refund and cancel
 * callbacks return the whole envelope or an empty one.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.PkgConfig
import com.tools.pay.entity.SubscribeRecord
import com.tools.pay.entity.SubscribeStatus
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume

/** Reads the pay server's envelope and resumes with what [pick] takes from it (the fallback on failure). */
internal open class EnvelopeCallback<T, R>(
    private val continuation: CancellableContinuation<R>,
    private val type: Type,
    private val fallback: R,
    private val pick: (BaseResponse<T>) -> R
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        // The isActive check skips resuming a continuation that was already cancelled or resumed.
        if (continuation.isActive) continuation.resume(fallback)
    }

    override fun onResponse(call: Call, response: Response) {
        val value = try {
            // A non-2xx reply becomes an empty body, which Gson reads as null, so the fallback is
            // used.
            val body = response.use { if (it.isSuccessful) it.body?.string().orEmpty() else "" }
            GsonProvider.gson().fromJson<BaseResponse<T>>(body, type)?.let(pick) ?: fallback
        } catch (e: Exception) {
            e.printStackTrace()
            fallback
        }
        if (continuation.isActive) continuation.resume(value)
    }
}

internal class SubscribeStatusCallback(c: CancellableContinuation<List<SubscribeStatus>?>) :
    EnvelopeCallback<List<SubscribeStatus>, List<SubscribeStatus>?>(c, object : TypeToken<BaseResponse<List<SubscribeStatus>>>() {}.type, null, { it.result })

internal class SubscribeRecordCallback(c: CancellableContinuation<List<SubscribeRecord>?>) :
    EnvelopeCallback<List<SubscribeRecord>, List<SubscribeRecord>?>(c, object : TypeToken<BaseResponse<List<SubscribeRecord>>>() {}.type, null, { it.result })

internal class PkgConfigCallback(c: CancellableContinuation<PkgConfig?>) :
    EnvelopeCallback<PkgConfig, PkgConfig?>(c, object : TypeToken<BaseResponse<PkgConfig>>() {}.type, null, { it.result })

internal class ClearVipCallback(c: CancellableContinuation<BaseResponse<Any>?>) :
    EnvelopeCallback<Any, BaseResponse<Any>?>(c, object : TypeToken<BaseResponse<Any>>() {}.type, null, { it })

/**
 * Falls back to a BaseResponse with a null result and message rather than to null, so callers
 * always get an envelope.
 */
internal class RefundCallback(c: CancellableContinuation<BaseResponse<Any>>) :
    EnvelopeCallback<Any, BaseResponse<Any>>(c, object : TypeToken<BaseResponse<Any>>() {}.type, BaseResponse(), { it })

internal class CancelSubscribeCallback(c: CancellableContinuation<BaseResponse<Boolean>>) :
    EnvelopeCallback<Boolean, BaseResponse<Boolean>>(c, object : TypeToken<BaseResponse<Boolean>>() {}.type, BaseResponse(), { it })

internal class CancelAgreementCallback(c: CancellableContinuation<BaseResponse<Boolean>>) :
    EnvelopeCallback<Boolean, BaseResponse<Boolean>>(c, object : TypeToken<BaseResponse<Boolean>>() {}.type, BaseResponse(), { it })
