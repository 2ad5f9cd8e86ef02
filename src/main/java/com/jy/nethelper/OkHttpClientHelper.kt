/*
 * Holds process-wide network settings and hands out OkHttp client builders. init stores the
 * application, params, debug flag and AndroidIdReader callback, and it must run before the
 * internal lateinit fields are read. The three builder factories set the same optional timeout and
 * differ only in the flag and host set they pass to NetLogConfigurator.addLoggingInterceptors.
 * getHost is a plain string helper that needs no setup.
 */
package com.jy.nethelper

import android.app.Application
import com.jy.nethelper.data.LogParams
import com.jy.nethelper.data.Params
import netcallback.AndroidIdReader
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import app.netlog.NetLogConfigurator

object OkHttpClientHelper {

    val TAG = "OkHttpClientHelper"
    /**
     * Reading params or application before init throws UninitializedPropertyAccessException.
     */
    internal lateinit var params: Params
    internal lateinit var application: Application
    var callback: AndroidIdReader? = null
    private var debug: Boolean = false

    init {
        // Runs on first access of this object, before init(). Where the native library is missing
        // the Java path goes on without it.
        try {
            System.loadLibrary("okhelper")
        } catch (ignore: UnsatisfiedLinkError) {
        }
    }

    fun init(
        app: Application,
        params: Params,
        isDebug: Boolean,
        callback: AndroidIdReader?
    ): OkHttpClientHelper {
        application = app
        this.params = params
        this.callback = callback
        debug = isDebug
        // Returning the object lets callers chain straight after init.
        return this
    }

    fun createBuilder(timeout: Long?, logParams: LogParams): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            // A null timeout leaves OkHttp's default timeouts in place.
            timeout?.let {
                connectTimeout(it, TimeUnit.SECONDS)
                readTimeout(it, TimeUnit.SECONDS)
                writeTimeout(it, TimeUnit.SECONDS)
            }
            NetLogConfigurator.addLoggingInterceptors(this, false, null, logParams)
        }
    }

    fun createBuilderWithCheckHost(
        encryptionHostSet: HashSet<String>,
        timeout: Long?,
        logParams: LogParams
    ): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            timeout?.let {
                connectTimeout(it, TimeUnit.SECONDS)
                readTimeout(it, TimeUnit.SECONDS)
                writeTimeout(it, TimeUnit.SECONDS)
            }
            // The flag is true here and the given host set goes along with it;
            // createBuilderWithEncryption passes true with null.
            NetLogConfigurator.addLoggingInterceptors(this, true, encryptionHostSet, logParams)
        }
    }

    fun createBuilderWithEncryption(timeout: Long?, logParams: LogParams): OkHttpClient.Builder {
        return OkHttpClient.Builder().apply {
            timeout?.let {
                connectTimeout(it, TimeUnit.SECONDS)
                readTimeout(it, TimeUnit.SECONDS)
                writeTimeout(it, TimeUnit.SECONDS)
            }
            NetLogConfigurator.addLoggingInterceptors(this, true, null, logParams)
        }
    }

    // 提取主机名的函数
    fun getHost(url: String): String {
        val startIndex = url.indexOf("//") + 2 // 跳过协议部分
        val pathIndex = url.indexOf("/", startIndex)
        val portIndex = url.indexOf(":", startIndex)
        return when {
            // A colon only counts as a port when it comes before the first slash, so a colon
            // inside the path is ignored.
            portIndex != -1 && (pathIndex == -1 || portIndex < pathIndex) -> url.substring(startIndex, portIndex) // 如果有端口号
            pathIndex != -1 -> url.substring(startIndex, pathIndex) // 如果有路径
            else -> url.substring(startIndex) // 否则为整个URL
        }
    }
}
