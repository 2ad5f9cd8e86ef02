/*
 * Produces a device identifier string and keeps it in memory and in shared preferences under
 * key_udid, so later calls return the same value. resolveDeviceId checks the in-memory field, then
 * the saved preference, and only then derives a new id. generateUdid both sets the field and saves
 * the preference, so every derived id becomes the cached one. A derived id is the prefix plus "2"
 * when getAndroidId2 returns normally, or plus "9" if it throws. The rest is a name-based UUID of
 * the Android ID, or a random UUID when that ID is blank, with dashes removed.
 */
package app.netlog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.TextUtils
import com.jy.nethelper.OkHttpClientHelper
import com.quarolia.zsdd.base.config.AppSpConfig
import com.mellalin.base.utils.log.LogHelper
import storage.UdidPrefs
import java.util.UUID

/**
 * Generate Device ID
 */
object DeviceIdentity {
    /**
     * In-memory cache, where blank means not yet resolved; it is written by generateUdid and by
     * resolveDeviceId when a saved id is found.
     */
    private var deviceId: String = ""

    fun getDeviceId(prefix:String): String {
        return resolveDeviceId(prefix,true)
    }

    fun getDeviceIdNoPrefix(): String {
        return resolveDeviceId("",true)
    }

    fun resolveDeviceId(prefix: String,storeId:Boolean): String {
        // With storeId false the cache and the saved value are not read and a fresh id is derived,
        // but generateUdid still overwrites both.
        if (!storeId) return generateFallbackId(prefix)
        // Use the cached id, else the saved one, else generate a new one
        if (deviceId.isBlank()) synchronized(DeviceIdentity::class.java) {
            // Second check inside the lock, so that when several threads start with a blank cache
            // only one loads or derives the id.
            if (deviceId.isBlank()) {
                val savedId = UdidPrefs.instance.value.prefs.getString("key_udid", "") ?: ""
                if (savedId.isNotBlank()) {
                    deviceId = savedId
                    return savedId
                }
                // The prefix only affects this path; a cached or saved id is returned exactly as
                // stored, without the prefix.
                return generateFallbackId(prefix)
            }
        }
        return deviceId
    }

    private fun generateFallbackId(prefix: String): String {
        try {
            val androidId = getAndroidId2()
            // Example: prefix "A" and Android ID "abc" give "A2" followed by the 32 hex digits of
            // the name-based UUID of "abc".
            return generateUdid(prefix + "2", androidId)
        } catch (e: Exception) {
            return generateUdid(prefix + "9", "")
        }
    }

    fun getImei(): String {
        try {
            // Only attempted below API level 29; on newer levels, or when the reflective call
            // throws, the result is an empty string.
            if (Build.VERSION.SDK_INT < 29) {
                val tm = OkHttpClientHelper.application
                    .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                return tm.javaClass.getMethod("getImei").invoke(tm) as String
            }
        } catch (ignore: Exception) {
        }
        return ""
    }

    /**
     * 以些值为基础，生成一个伪装的设备唯一码
     *
     * @param type 设备唯一码的前缀（2开头的通过 Android_id 生成，9开头的直接用 UUID 生成）
     * @param id   用作生成 设备唯一码的 原始值，为空时直接用 UUID 生成
     * @return 生成的设备唯一码
     */
    private fun generateUdid(type: String, id: String): String {
        // A non-blank id always maps to the same UUID, so the same Android ID yields the same id
        // after the preference is cleared; a blank id gives a new random one each call.
        deviceId = if (id.isBlank()) {
            type + UUID.randomUUID().toString().replace("-", "")
        } else {
            type + UUID.nameUUIDFromBytes(id.toByteArray()).toString().replace("-", "")
        }
        // Store a new generated device identifier.
        UdidPrefs.instance.value.putString2("key_udid",deviceId)
        return deviceId
    }

    @SuppressLint("HardwareIds")
    fun getAndroidId2(): String {
        var androidId: String? = ""
        val cr = OkHttpClientHelper.application.contentResolver
        try {
            // The Android ID is read only when this AppSpConfig flag is on; otherwise the result
            // stays empty. A value stored in AppSpConfig wins over the system setting, and the
            // system value is saved back when none was stored.
            if (AppSpConfig.getInstance(OkHttpClientHelper.application).isFlagEnabled) {
                androidId = AppSpConfig.getInstance(OkHttpClientHelper.application).androidId
                LogHelper.i("AopHook", "androidId from sp is :$androidId")
                if (TextUtils.isEmpty(androidId)) {
                    androidId = Settings.Secure.getString(cr, "android_id")
                    AppSpConfig.getInstance(OkHttpClientHelper.application).androidId = androidId
                }
            }
        } catch (e: Exception) {
            LogHelper.e("AopHook", "mwAndroidId error :", e)
            androidId = ""
        }
        // Both a null result and this exact string are turned into an empty string.
        if ("9774d56d682e549c" == androidId || androidId == null) {
            androidId = ""
        }
        return androidId
    }
}
