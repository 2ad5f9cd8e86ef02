package request

import android.os.Handler
import android.os.Looper
import com.mellalin.base.network.NetworkService
import com.mellalin.base.network.exception.StatusCodeException
import com.jy.nethelper.OkHttpClientHelper
import com.quarolia.zsdd.base.config.AppSpConfig
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the team login token with each request, and turns an HTTP answer other than 200 into a
 * StatusCodeException, handed to NetworkService.statusCodeHandler on the main thread (a 403 logs the
 * team user out; the handler toasts and opens pages).
 */
class AppInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
        AppSpConfig.getInstance(OkHttpClientHelper.application).loginToken?.let { request.header("token", it) }
        val response = chain.proceed(request.build())
        if (response.code != 200) {
            response.close()
            val e = StatusCodeException(response.code)
            Handler(Looper.getMainLooper()).post { NetworkService.statusCodeHandler?.invoke(e) }
            throw e
        }
        return response
    }
}
