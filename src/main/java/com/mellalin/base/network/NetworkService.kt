package com.mellalin.base.network

import application.AppHolder
import com.google.gson.Gson
import com.tencent.bugly.crashreport.CrashReport
import com.mellalin.base.BaseConfig
import com.mellalin.base.network.exception.StatusCodeException
import converter.GsonConverterFactory
import interceptor.EncryptionInterceptor
import interceptor.LogConfig
import interceptor.LogInterceptor
import logger.HttpLogger
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import params.LogParams
import request.AppInterceptor
import retrofit2.Retrofit
import szh.nt.NetLogger
import java.util.concurrent.TimeUnit

/**
 * Caches one Retrofit per base URL, built lazily on first use.
 */
object NetworkService {
    val RetrofitMap: MutableMap<String, Retrofit> by lazy { mutableMapOf() }
    var onStatusCodeError: ((StatusCodeException) -> Unit)? = null

    private fun createRetrofit(): Retrofit {
        val context = AppHolder.app
        val baseUrl = "https://server.example"
        // Host part of the base URL: after "//", up to the port or the path
        val hostStart = baseUrl.indexOf("//") + 2
        val slashIndex = baseUrl.indexOf("/", hostStart)
        val colonIndex = baseUrl.indexOf(":", hostStart)
        val host =
            if (colonIndex != -1) {
                baseUrl.substring(hostStart, colonIndex)
            } else if (slashIndex != -1) {
                baseUrl.substring(hostStart, slashIndex)
            } else {
                baseUrl.substring(hostStart)
            }
        val corpCodes: HashSet<String?> = hashSetOf(host)
        val logParams = LogParams(true, "Watermark_Encryption")
        val builder = OkHttpClient.Builder()
        // Connect, read and write timeouts are all 15 seconds.
        15L.let {
            builder.connectTimeout(it, TimeUnit.SECONDS)
                .readTimeout(it, TimeUnit.SECONDS)
                .writeTimeout(it, TimeUnit.SECONDS)
        }
        // OkHttp runs application interceptors in the order they are added: encryption, then
        // logging, then AppInterceptor, then debug body logging. Reordering changes what each one
        // sees.
        builder.addInterceptor(
            EncryptionInterceptor(
                corpCodes,
                logParams,
            ),
        )
        if (logParams.enabled) {
            NetLogger.log(logParams.tag, "addNetworkInterceptor")
            builder.addInterceptor(LogInterceptor(LogConfig(logParams)))
        }
        builder.addInterceptor(AppInterceptor())

        if (BaseConfig.DEBUG_LOG) {
            val loggingInterceptor = HttpLoggingInterceptor(HttpLogger())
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
        val key: String = "https://server.example"
        // Checked again inside the lock so that concurrent first callers build only one instance.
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
        // If building failed, the exception is reported, nothing is stored, and this throws
        // NullPointerException.
        return RetrofitMap[key]!!
    }
}
