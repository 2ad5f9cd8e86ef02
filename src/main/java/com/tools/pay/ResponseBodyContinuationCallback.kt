/*
 * Resumes a suspended caller with the whole server envelope, its result left as a string-keyed
 * map, or with null when the request fails or the body cannot be parsed.
 */
package com.tools.pay

import com.google.gson.reflect.TypeToken
import com.tools.pay.net.BaseResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import java.io.IOException
import kotlin.coroutines.resume

internal class ResponseBodyContinuationCallback(
    private val continuation: CancellableContinuation<BaseResponse<Map<String, Any>>?>
) : Callback {

    /**
     * Unlike the typed callbacks, the IOException is not printed; the caller just gets null.
     */
    override fun onFailure(call: Call, e: IOException) {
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
        }
        val baseResponse = try {
            // Parsing runs even on an empty string, for which Gson returns null, so null here
            // covers a failed status, an unreadable body and bad JSON alike.
            GsonProvider.gson().fromJson<BaseResponse<Map<String, Any>>>(
                responseBody.orEmpty(),
                object : TypeToken<BaseResponse<Map<String, Any>>>() {}.type
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (continuation.isActive) {
            continuation.resume(baseResponse)
        }
    }
}
