/*
 * Sends GET and POST calls to the pay server through one shared OkHttp client and reads each reply
 * as a BaseResponse envelope, returning null whenever the call or the parsing fails. The endpoint
 * helpers below build their paths on get and post and unwrap the result, some with a default when
 * it is missing.
 */
package com.tools.pay.net

import com.google.gson.reflect.TypeToken
import com.tools.pay.GSON
import com.tools.pay.PaySdk
import com.tools.pay.R
import com.tools.pay.entity.CommonPayReq
import com.tools.pay.entity.SubscribeInfo
import com.tools.pay.jsonRequestBody
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/** The pay server: host from the server_url setting, each call carrying the device id ("adid"). */
internal object Request {
    /**
     * Read on each use; the trailing slash is trimmed because every path starts with one.
     */
    val host: String
        get() = PaySdk.getContext().getString(R.string.server_url).trimEnd('/')

    /**
     * Built on first use, so its timeouts and header interceptor are set once for all calls.
     */
    val client: OkHttpClient by lazy { httpClient() }

    /**
     * The interceptor adds the device token to every request, reading it again at each send.
     */
    fun httpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .addInterceptor { chain ->
            chain.proceed(chain.request().newBuilder().header("adid", PaySdk.getDeviceToken()).build())
        }
        .build()

    suspend fun <T> get(path: String, type: TypeToken<T>): BaseResponse<T>? =
        call(okhttp3.Request.Builder().url(host + path).get().build(), type)

    suspend fun <T> post(path: String, params: Map<String, Any?>, type: TypeToken<T>): BaseResponse<T>? =
        call(okhttp3.Request.Builder().url(host + path).post(jsonRequestBody(params)).build(), type)

    /** Null when the call fails or the reply is no envelope. */
    private suspend fun <T> call(request: okhttp3.Request, type: TypeToken<T>): BaseResponse<T>? = withContext(Dispatchers.IO) {
        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@use null
                // Wraps T in BaseResponse at runtime so Gson fills result with the real type
                // instead of a map.
                val envelope = TypeToken.getParameterized(BaseResponse::class.java, type.type).type
                GSON.fromJson<BaseResponse<T>>(response.body?.string().orEmpty(), envelope)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * A null id is written into the URL as payOrderId=null.
     */
    suspend fun queryPayOrderStatus(payOrderId: String?): CommonPayReq? =
        get("/api/v1/sku/payment/order/status?payOrderId=$payOrderId", object : TypeToken<CommonPayReq>() {})?.result

    suspend fun querySubscribeInfo(payChannel: Int?): SubscribeInfo? =
        get("/api/v1/sku/payment/subscribe/info" + (payChannel?.let { "?payChannel=$it" } ?: ""),
            object : TypeToken<SubscribeInfo>() {})?.result

    /**
     * When the call fails, the caller gets an empty order with null ids and status 0.
     */
    suspend fun createSkuPayOrder(skuId: String?, customData: Map<String, Any>?, userName: String?): CommonPayReq =
        post("/api/v1/sku/payment/order", mapOf("skuId" to skuId, "customData" to customData, "userName" to userName),
            object : TypeToken<CommonPayReq>() {})?.result ?: CommonPayReq()

    suspend fun addVipDay(name: String?, pwd: String?): Boolean =
        post("/api/v1/vip/add/day", mapOf("name" to name, "pwd" to pwd), object : TypeToken<Any>() {})
            ?.message?.isSuccess() == true
}
