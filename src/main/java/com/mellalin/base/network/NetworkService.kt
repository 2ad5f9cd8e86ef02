/*
 * Builds and caches a Retrofit client for the server URL held in the string resources. getRetrofit
 * and instance read a cache keyed by that URL and, on a miss, call createRetrofit under a lock.
 * createRetrofit gets an OkHttp builder from OkHttpClientHelper with the URL's host as its only
 * host entry, adds extra interceptors and attaches a Gson converter.
 * OkHttpClientHelper.application must be set before the first call.
 */
package com.mellalin.base.network

import com.google.gson.Gson
import com.jy.nethelper.OkHttpClientHelper
import com.jy.nethelper.data.LogParams
import com.tencent.bugly.crashreport.CrashReport
import com.mellalin.base.R
import com.mellalin.base.network.exception.StatusCodeException
import com.quarolia.zsdd.BuildConfig
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import request.AppInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.ConcurrentHashMap

object NetworkService {
    /**
     * The concurrent map is created on first access, and the same map is kept afterwards.
     */
    val RetrofitMap: MutableMap<String, Retrofit> by lazy { ConcurrentHashMap<String, Retrofit>() }
    var statusCodeHandler: ((StatusCodeException) -> Unit)? = null

    private fun createRetrofit(): Retrofit {
        val context = OkHttpClientHelper.application
        val baseUrl = context.getString(R.string.server_url)
        val host = OkHttpClientHelper.getHost(baseUrl)
        // The host set has one entry: the host that OkHttpClientHelper.getHost takes from the base
        // URL.
        val corpCodes: HashSet<String> = hashSetOf(host)
        val logParams = LogParams(true, "Watermark_Encryption")
        // Connect, read and write timeouts are all 15 seconds. OkHttp runs application
        // interceptors in the order they are added: common headers and signing, then logging,
        // then AppInterceptor, then debug body logging. Reordering changes what each one sees.
        val builder = OkHttpClientHelper.createBuilderWithCheckHost(corpCodes, 15L, logParams)
        builder.addInterceptor(AppInterceptor())

        // Full request and response bodies are logged only when the DEBUG_LOG build flag is on.
        if (BuildConfig.DEBUG_LOG) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            builder.addInterceptor(loggingInterceptor)
        }
        val client: OkHttpClient = builder.build()
        val builderRetrofit = Retrofit.Builder()
        builderRetrofit.baseUrl(baseUrl)
        builderRetrofit.client(client)
        val gson = Gson()
        builderRetrofit.addConverterFactory(GsonConverterFactory.create(gson))
        return builderRetrofit.build()
    }

    fun getRetrofit(): Retrofit {
        val key: String = OkHttpClientHelper.application.getString(R.string.server_url)
        // The unlocked check skips the lock once a client is cached. The second check under the
        // lock stops two threads that both passed the first check from each building a client.
        if (!RetrofitMap.containsKey(key)) {
            synchronized(this) {
                if (!RetrofitMap.containsKey(key)) {
                    try {
                        RetrofitMap[key] = createRetrofit()
                    } catch (e: Exception) {
                        CrashReport.postCatchedException(e)
                    }
                }
            }
        }
        // If createRetrofit throws, the exception goes to Bugly and nothing is stored, so this
        // non-null assertion throws a NullPointerException; the next call tries to build the
        // client again.
        return RetrofitMap[key]!!
    }

    fun instance(): Retrofit = getRetrofit()
}
