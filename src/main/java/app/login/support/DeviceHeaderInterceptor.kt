/*
 * Copies each outgoing OkHttp request and adds a fixed set of device, app, network and identity
 * headers before passing it down the chain. Values are first collected in an insertion-ordered
 * map, so the headers are added in the order they are assigned. Most values come from
 * PhoneLoginConstants. The locale, network type, vc value and device id are computed on every
 * call. The device id is cached in DeviceIdHelper.udid, and it is read from shared preferences or
 * created only while that cache is blank, under a lock on DeviceIdHelper.
 */
package app.login.support

import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlinx.coroutines.internal.e_2
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.util.Locale

class DeviceHeaderInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder: Request.Builder = chain.request().newBuilder()
        val headers = LinkedHashMap<String, String?>()
        // The time is read once so that the ts header and the vc input carry the same timestamp;
        // reading the clock twice could make them differ.
        val timestamp = System.currentTimeMillis().toString()

        headers["w"] = PhoneLoginConstants.screenWidth.toString()
        headers["h"] = PhoneLoginConstants.screenHeight.toString()
        headers["model"] = PhoneLoginConstants.model
        headers["vendor"] = PhoneLoginConstants.vendor
        headers["sdk"] = PhoneLoginConstants.sdk
        headers["dpi"] = PhoneLoginConstants.dpi
        headers["pkg"] = PhoneLoginConstants.pkg
        headers["v"] = PhoneLoginConstants.versionCode.toString()
        headers["vn"] = PhoneLoginConstants.versionName
        headers["vs"] = PhoneLoginConstants.sdkVersion
        headers["lc"] = PhoneLoginConstants.lc
        headers["tk"] = PhoneLoginConstants.tk
        headers["lang"] = PhoneLoginConstants.getCurrentLanguage()
        headers["os"] = PhoneLoginConstants.appPlatform
        headers["op"] = PhoneLoginConstants.telecomOperator
        // On API 24 and later the country comes from the first entry of the configuration's locale
        // list; older versions read the single deprecated locale field instead.
        headers["locale"] = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                PhoneLoginHelper.application.resources.configuration.locales[0].country
            } catch (e: Exception) {
                // Fall back to the language named by the library's own resources
                val currentLanguage = e_2.x(R.string.pl_current_language)
                val languages = e_2.c
                var languageName = "English"
                // Scans the first 29 rows, where index 0 holds a display name and indexes 1 and 2
                // are joined and matched against the current language; with no match the name
                // stays English.
                for (i in 0 until 29) {
                    val language = languages[i]
                    if (TextUtils.equals(language[1] + language[2], currentLanguage)) {
                        languageName = language[0]
                        break
                    }
                }
                (if (TextUtils.equals(languageName, "\u7b80\u4f53\u4e2d\u6587")) Locale.CHINA else Locale.ENGLISH).country
            }
        } else {
            PhoneLoginHelper.application.resources.configuration.locale.country
        }

        val connectivityManager =
            PhoneLoginHelper.application.getSystemService("connectivity") as ConnectivityManager
        val activeNetworkInfo = connectivityManager.activeNetworkInfo
        // The result is no_net when there is no active network or it is unavailable; otherwise
        // wifi is checked before any cellular lookup.
        val networkType = if (activeNetworkInfo != null && activeNetworkInfo.isAvailable) {
            // Network type 1 is ConnectivityManager.TYPE_WIFI, and a wifi link that is still
            // connecting also counts as wifi.
            val wifiState = connectivityManager.getNetworkInfo(1)?.state
            if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                "wifi"
            } else {
                val telephonyManager =
                    PhoneLoginHelper.application.getSystemService("phone") as TelephonyManager
                // Reading the cellular type needs READ_PHONE_STATE, and a result of 0 means
                // PERMISSION_GRANTED; without the permission the type is reported as unknow.
                if (ContextCompat.checkSelfPermission(
                        PhoneLoginHelper.application,
                        "android.permission.READ_PHONE_STATE"
                    ) == 0
                ) {
                    // The codes are TelephonyManager network type constants: 13 gives 4g, 20 gives
                    // 5g, and any code not listed, including 0, gives unknow.
                    when (telephonyManager.networkType) {
                        20 -> "5g"
                        1, 2, 4, 7, 11 -> "2g"
                        3, 5, 6, 8, 9, 10, 12, 14, 15 -> "3g"
                        13 -> "4g"
                        else -> "unknow"
                    }
                } else {
                    "unknow"
                }
            }
        } else {
            "no_net"
        }
        headers["ntt"] = networkType
        headers["ts"] = timestamp
        // The input joins tk, pkg, current language and the ts timestamp in that order, with no
        // separators.
        headers["vc"] = e_2.v(
            PhoneLoginConstants.tk + PhoneLoginConstants.pkg + PhoneLoginConstants.getCurrentLanguage() + timestamp
        )
        headers["telecom"] = PhoneLoginConstants.telecomOperator
        // The blank check runs once outside the lock and again inside it, so a thread that waited
        // on DeviceIdHelper reuses a value that another thread has stored.
        headers["adid"] = run {
            if (DeviceIdHelper.udid.isBlank()) {
                synchronized(DeviceIdHelper::class.java) {
                    if (DeviceIdHelper.udid.isBlank()) {
                        // A non-blank id saved in the private prefs sp_phone_login_device_uuid
                        // under key_udid wins and is copied into the in-memory cache.
                        val savedUdid = PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid", 0)
                            .getString("key_udid", "") ?: ""
                        if (savedUdid.isNotBlank()) {
                            DeviceIdHelper.udid = savedUdid
                            return@run savedUdid
                        }
                        return@run try {
                            val androidId = android.provider.Settings.Secure.getString(PhoneLoginHelper.application.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
                            // Otherwise an id is created with "2" and ANDROID_ID, where a null or
                            // one fixed known ANDROID_ID is passed as empty; any exception falls
                            // back to "9" with an empty value.
                            DeviceIdHelper.createUdid(
                                "2",
                                if (androidId == "9774d56d682e549c" || androidId == null) "" else androidId
                            )
                        } catch (e: Exception) {
                            DeviceIdHelper.createUdid("9", "")
                        }
                    }
                }
            }
            // This line is reached only when the cache was already non-blank, either before the
            // lock or inside it.
            DeviceIdHelper.udid
        }
        headers["brand"] = Build.BRAND
        headers["imei"] = PhoneLoginConstants.imei
        headers["imeimd5"] = PhoneLoginConstants.imeiMd5
        headers["ch"] = PhoneLoginConstants.channel

        // A null value is still sent, as an empty header, so every key appears on each request;
        // addHeader appends and does not replace existing headers of the same name.
        for ((key, value) in headers) {
            if (value == null || builder.addHeader(key, value) == null) {
                builder.addHeader(key, "")
            }
        }
        return chain.proceed(builder.build())
    }
}
