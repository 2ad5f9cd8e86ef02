/*
 * Configures OkHttp builders so each request carries device and app parameters and, optionally, is
 * logged. addLoggingInterceptors adds CommonParamsInterceptor first and adds a LoggingInterceptor
 * only when useDefaultLog is set. OkHttp runs application interceptors in the order they are
 * added, so the logger comes after the parameter interceptor in the chain. CommonParamsInterceptor
 * supplies only headers, built from DeviceInfo and from OkHttpClientHelper's application and
 * callback. LogPrinter pretty-prints JSON bodies and writes them line by line.
 */
package app.netlog

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.jy.nethelper.OkHttpClientHelper
import com.jy.nethelper.data.LogParams
import app.login.support.LoggingInterceptor
import kotlinx.coroutines.internal.e_2
import netinfo.DeviceInfo
import netinfo.LogConfig
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

/** Adds the common-parameter and logging interceptors to OkHttp builders. */
object NetLogConfigurator {

    fun addLoggingInterceptors(
        builder: okhttp3.OkHttpClient.Builder,
        requiresSign: Boolean,
        forbiddenHosts: HashSet<String>?,
        logParams: LogParams
    ) {
        builder.addInterceptor(CommonParamsInterceptor(requiresSign, forbiddenHosts, logParams))
        if (logParams.useDefaultLog) {
            LogConfig.log(logParams.tag, "addNetworkInterceptor")
            builder.addInterceptor(LoggingInterceptor(LogPrinter(logParams)))
        }
    }

    private class CommonParamsInterceptor(
        private val requiresSign: Boolean,
        private val forbiddenHosts: HashSet<String>?,
        private val params: LogParams
    ) : HeaderInterceptor() {

        /**
         * One ts value feeds the signed request fields, the "ts" header and the input of "vc", so
         * all three agree. The LinkedHashMap keeps insertion order. The callback's extra
         * parameters are put last, so they replace any built-in key of the same name.
         */
        override fun getHeaders(originRequest: Request): Map<String, String?> {
            val out = LinkedHashMap<String, String>()
            val ts = System.currentTimeMillis().toString()

            // When signing is required, a null host set gives every request the extra fields;
            // otherwise only requests whose host is in the set get them.
            if (requiresSign) {
                if (forbiddenHosts == null) {
                    DeviceInfo.appendRequestFields(out, originRequest, ts, params.tag)
                } else if (forbiddenHosts.contains(originRequest.url.host)) {
                    DeviceInfo.appendRequestFields(out, originRequest, ts, params.tag)
                }
            }

            out["w"] = DeviceInfo.width.toString()
            out["h"] = DeviceInfo.height.toString()
            out["model"] = DeviceInfo.model
            out["vendor"] = DeviceInfo.vendor
            out["sdk"] = DeviceInfo.sdk
            out["dpi"] = DeviceInfo.dpi
            out["pkg"] = DeviceInfo.packageName
            out["v"] = DeviceInfo.versionCode.toString()
            out["vn"] = DeviceInfo.versionName
            out["vs"] = DeviceInfo.versionSuffix
            out["lc"] = DeviceInfo.localeCode
            out["tk"] = DeviceInfo.token
            out["lang"] = DeviceInfo.getLanguage()
            out["os"] = DeviceInfo.osName
            out["op"] = DeviceInfo.operator
            // Falls back to the language chosen in the app when the system locale list can't be read.
            out["locale"] = if (Build.VERSION.SDK_INT >= 24) {
                try {
                    OkHttpClientHelper.application.resources.configuration.locales[0].country
                } catch (e: Exception) {
                    // A missing callback gives an empty language, which matches an entry only if
                    // that entry's two parts are both empty.
                    val language = OkHttpClientHelper.callback?.getLanguage() ?: ""
                    var languageName = "English"
                    for (entry in e_2.c) {
                        if (TextUtils.equals(entry[1] + entry[2], language)) {
                            languageName = entry[0]
                            break
                        }
                    }
                    (if (TextUtils.equals(languageName, "简体中文")) Locale.CHINA else Locale.ENGLISH).country
                }
            } else {
                OkHttpClientHelper.application.resources.configuration.locale.country
            }
            out["ntt"] = getNetworkType()
            out["ts"] = ts
            // The input ends with ts, so the value changes from request to request even when the
            // device fields stay the same.
            out["vc"] = e_2.v(
                DeviceInfo.token + DeviceInfo.packageName + DeviceInfo.getLanguage() + ts
            )
            out["telecom"] = DeviceInfo.operator
            out["adid"] = DeviceIdentity.getDeviceIdNoPrefix()
            out["brand"] = Build.BRAND
            out["imei"] = DeviceInfo.imei
            out["imeimd5"] = DeviceInfo.imeiMd5
            out["ch"] = DeviceInfo.channel

            val cb = OkHttpClientHelper.callback
            if (cb != null) {
                out.putAll(cb.getExtraParams())
            }
            return out
        }

        /**
         * Wi-Fi is read through getNetworkInfo(1), which is ConnectivityManager.TYPE_WIFI. The
         * check runs before the permission check, so Wi-Fi is reported even without
         * READ_PHONE_STATE. It wins whenever it is connected or connecting, even if another
         * network is active.
         */
        private fun getNetworkType(): String {
            val manager = OkHttpClientHelper.application.getSystemService("connectivity") as ConnectivityManager
            val activeNetworkInfo = manager.activeNetworkInfo
            if (activeNetworkInfo == null || !activeNetworkInfo.isAvailable) {
                return "no_net"
            }
            val state = manager.getNetworkInfo(1)?.state
            if (state != null && (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING)) {
                return "wifi"
            }
            val telephonyManager = OkHttpClientHelper.application.getSystemService("phone") as TelephonyManager
            // 0 is PackageManager.PERMISSION_GRANTED. Without the permission the mobile network
            // generation is never read.
            if (ContextCompat.checkSelfPermission(
                    OkHttpClientHelper.application,
                    "android.permission.READ_PHONE_STATE"
                ) != 0
            ) {
                return "unknow"
            }
            // Codes are TelephonyManager.NETWORK_TYPE_* values.
            return when (telephonyManager.networkType) {
                20 -> "5g"
                1, 2, 4, 7, 11 -> "2g"
                3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3g"
                13 -> "4g"
                else -> "unknow"
            }
        }

        /**
         * Returning null from both methods means this interceptor contributes headers only.
         */
        override fun getFormFields(): Map<String, String?>? = null
        override fun getQueryParams(): Map<String, String?>? = null
    }

    private class LogPrinter(private val params: LogParams) : LoggingInterceptor.LogListener {
        override fun print(level: HttpLoggingInterceptor.Level, message: String) {
            when (level) {
                // Body messages are reformatted and printed only when LogConfig.logEnabled is set.
                // Every other level goes straight to LogConfig.d.
                HttpLoggingInterceptor.Level.BODY -> {
                    val tag = params.tag
                    if (LogConfig.logEnabled) {
                        var json = message
                        try {
                            json = when {
                                // An indent of 4 turns {"a":1} into three lines: {, then the
                                // indented "a": 1, then }.
                                message.startsWith("{") -> JSONObject(message).toString(4)
                                message.startsWith("[") -> JSONArray(message).toString(4)
                                else -> message
                            }
                        } catch (e: JSONException) {
                            // Not valid JSON: print the message as it is.
                        }
                        // LINE_SEPARATOR is used as a regex. With limit 0, dropLastWhile removes
                        // trailing empty pieces, and each remaining line becomes its own
                        // LogConfig.d call.
                        val lines = Regex(LogConfig.LINE_SEPARATOR).split(json, 0)
                            .dropLastWhile { it.isEmpty() }
                            .toTypedArray()
                        for (line in lines) {
                            LogConfig.d(tag, line)
                        }
                    }
                }
                else -> LogConfig.d(params.tag, message)
            }
        }
    }
}
