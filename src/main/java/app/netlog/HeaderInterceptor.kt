/*
 * OkHttp interceptor base that lets a subclass add query parameters, form fields and headers to
 * each outgoing request. intercept asks the three abstract providers in that order and applies
 * their values to a builder copied from the original request. It then forwards the rebuilt request
 * down the chain, and a null map skips its step.
 */
package app.netlog

import java.io.IOException
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

abstract class HeaderInterceptor : Interceptor {

    abstract fun getQueryParams(): Map<String, String?>?
    abstract fun getFormFields(): Map<String, String?>?
    @Throws(IOException::class)
    abstract fun getHeaders(request: Request): Map<String, String?>?

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val oldRequest = chain.request()
        val requestBuilder: Request.Builder = oldRequest.newBuilder()

        val queryParams = getQueryParams()
        if (queryParams != null) {
            val oldUrl = oldRequest.url.newBuilder()
            for ((key, value) in queryParams) {
                // Appends rather than replaces, so a key already in the URL appears twice; null or
                // blank values become empty strings.
                oldUrl.addQueryParameter(key, if (value.isNullOrBlank()) "" else value)
            }
            requestBuilder.url(oldUrl.build())
        }

        val formFields = getFormFields()
        if (formFields != null) {
            val oldFormBody = oldRequest.body
            // Fields are merged only into an existing FormBody; other bodies and body-less
            // requests keep their body. The original pairs are copied first, so the added fields
            // follow them.
            if (oldFormBody is FormBody) {
                val formBodyBuilder = FormBody.Builder()
                for (i in 0 until oldFormBody.size) {
                    formBodyBuilder.add(oldFormBody.name(i), oldFormBody.value(i))
                }
                for ((key, value) in formFields) {
                    formBodyBuilder.add(key, value ?: "")
                }
                requestBuilder.method(oldRequest.method, formBodyBuilder.build())
            }
        }

        // Receives the original request, so it sees neither the added query parameters nor the
        // added form fields.
        val headers = getHeaders(oldRequest)
        if (headers != null) {
            for ((key, value) in headers) {
                requestBuilder.addHeader(key, value ?: "")
            }
        }

        return chain.proceed(requestBuilder.build())
    }
}
