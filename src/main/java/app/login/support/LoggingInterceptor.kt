package app.login.support

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/** Logs each login request and reply to [listener] (bodies only when the log is on). */
class LoggingInterceptor(
    listener: LogListener,
    private val http: HttpLoggingInterceptor = HttpLoggingInterceptor { listener.print(HttpLoggingInterceptor.Level.BODY, it) }
        .setLevel(HttpLoggingInterceptor.Level.BODY)
) : Interceptor by http {

    interface LogListener {
        fun print(level: HttpLoggingInterceptor.Level, message: String)
    }
}
