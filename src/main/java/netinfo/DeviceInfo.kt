/*
 * Collects the device and app values that go out with requests: screen size, build strings, the
 * app params held by OkHttpClientHelper, SIM operator, language and IMEI-based ids, plus a sign
 * for each request. Properties with a getter re-read their source on every access, while plain
 * vals are read once, when DeviceInfo is first used.
 */
package netinfo

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import app.netlog.DeviceIdentity
import com.jy.nethelper.OkHttpClientHelper
import kotlinx.coroutines.internal.e_2
import okhttp3.Request
import java.util.Locale

/** The device and app values sent as common headers, from OkHttpClientHelper's application and params. */
object DeviceInfo {
    /**
     * This is a getter, so width, height and dpi follow the current display metrics, for example
     * after a rotation.
     */
    private val metrics get() = OkHttpClientHelper.application.resources.displayMetrics
    val width get() = metrics.widthPixels
    val height get() = metrics.heightPixels
    /**
     * Read once, when DeviceInfo is first used; the elvis keeps the value non-null.
     */
    val model: String = Build.MODEL ?: ""
    val vendor: String = Build.MANUFACTURER ?: ""
    val sdk: String = Build.VERSION.RELEASE ?: ""
    val dpi get() = metrics.densityDpi.toString()
    val packageName get() = OkHttpClientHelper.params.pkg
    val versionCode get() = OkHttpClientHelper.params.versionCode
    val versionName get() = OkHttpClientHelper.params.versionName
    val versionSuffix: String = Build.VERSION.SDK_INT.toString()
    val localeCode get() = OkHttpClientHelper.params.phoneChannel
    val token get() = OkHttpClientHelper.params.tk
    val osName = "android"
    /**
     * Gives "" when the service is absent or simOperator returns null.
     */
    val operator: String
        get() = (OkHttpClientHelper.application.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?)
            ?.simOperator ?: ""
    /**
     * Each lazy runs once; reading imeiMd5 first also computes imei.
     */
    val imei by lazy { DeviceIdentity.getImei() }
    val imeiMd5 by lazy { e_2.v(imei) }
    val channel get() = OkHttpClientHelper.params.ch

    /**
     * The callback's language wins; if there is no callback, or it returns null, the default
     * locale's language is used.
     */
    fun getLanguage(): String = OkHttpClientHelper.callback?.getLanguage() ?: Locale.getDefault().language

    /** Signs a request to a signed host: md5 of token, path and the request's timestamp. */
    fun appendRequestFields(out: MutableMap<String, String>, request: Request, ts: String, tag: String) {
        // encodedPath carries no query string, so requests that differ only in their query get the
        // same sign. With token "t", path "/a" and ts "9", the input is "t/a9". Any "sign" already
        // in out is replaced.
        out["sign"] = e_2.v(token + request.url.encodedPath + ts)
        LogConfig.log(tag, "sign " + request.url.encodedPath)
    }
}
