/*
 * Keeps app settings, tokens, device identifiers, team info and the last location in the key-value
 * store that BaseConfig's getMMKVSharedPrefs opens under the name "app_config", with one
 * process-wide instance handed out by getInstance. Each property maps to a short private key and
 * reads or writes through BaseConfig's typed getString, putString, getBoolean, getLong and
 * getDouble helpers. Several getters normalise what they read: empty strings come back as null,
 * the access token is hidden once it is close to expiry, and coordinates use 1000.0 to mean unset.
 */
package com.quarolia.zsdd.base.config

import android.content.Context
import android.content.SharedPreferences
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.mellalin.base.config.BaseConfig
import com.mellalin.base.utils.GsonSingleton

//实例化mmkv
class AppSpConfig(val context: Context) : BaseConfig() {
    companion object {
        private var instance: AppSpConfig?=null
        /**
         * Double-checked locking means the lock is taken only while no instance exists yet.
         */
        fun getInstance(context: Context): AppSpConfig {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        // Only the first caller's context is kept, and every later call returns
                        // this same object whatever context it passes.
                        instance = AppSpConfig(context)
                    }
                }
            }
            return instance!!
        }
    }

    // key
    private val flagKey = "k_i_p_c"
    private val oaidKey = "koid"
    private val accessTokenKey = "k_a_t"
    private val accessTokenExpiryKey = "k_a_t_e_t"
    private val imeiMd5Key = "i_m_e_i_m_d"
    private val imeiNewMd5Key = "i_m_e_i_n_m_d"
    private val androidIdKey = "a_i"
    private val tokenKey = "k_t"
    private val lastLocationKey = "k_l_l"
    private val lastLatitudeKey = "k_l_c_l_a"
    private val lastLongitudeKey = "k_l_c_l_o"
    private val lastAltitudeKey = "key_l_al"
    private val loginTokenKey = "key_l_t"
    private val teamUserInfoKey = "key_t_u_i"
    private val followUsKey = "key_f_u_s"
    val feedbackKey = "key_f_e_s"
    val poSyncKey = "k_po_syn"
    val localPoSyncKey = "k_local_po_syn"
    // TeamSetting's first switch: photos taken sync to the team
    val keyAutoUpload get() = poSyncKey
    val cpdKey = "k_c_p_d"
    val captureFlagKey = "k_c_f_k"
    val iuftpKey = "k_i_u_f_t_p"
    val lcpcKey = "k_l_c_p_c"
    val lcctKey = "k_l_c_c_t"
    val lchtKey = "k_l_c_h_t"

    // MMKV instance
    override fun initSharedPreferences(): SharedPreferences {
        // BaseConfig calls this to get its backing store, so every key above lives in the
        // "app_config" store.
        return getMMKVSharedPrefs(context, "app_config", true)
    }

    // Token
    var token: String?
        get() = getString(tokenKey, null)
        set(token) {
            putString(tokenKey, token)
        }
    var accessToken: String?
        get() {
            val currentTime = System.currentTimeMillis()
            val accessTokenExpiryTime = getLong(accessTokenExpiryKey, 0L)
            // A missing expiry reads as 0, which gives a negative remainder. For example, with
            // expiry 100000 and now 95000 the remainder is 5000, which is not above 6000, so the
            // getter returns null even though a token is stored.
            val validTokenExpiryTime = accessTokenExpiryTime - currentTime

            return if (validTokenExpiryTime > 6000L) {
                getString(accessTokenKey, null)
            } else {
                null
            }
        }
        set(token) {
            putString(accessTokenKey, token)
        }

    var loginToken: String?
        get() {
            val token = getString(loginTokenKey, null)
            // A stored empty string is reported as null, so callers only need a null check.
            return if (!token.isNullOrEmpty()) token else null
        }
        set(token) {
            putString(loginTokenKey, token)
        }
    val isLoggedIn: Boolean
        get() = loginToken != null && loginToken!!.isNotEmpty()

    var teamUserInfo: TeamUserInfo?
        get() {
            val json = getString(teamUserInfoKey, null)
            // With nothing stored, json is null, and Gson returns null for a null string, so this
            // yields null rather than throwing.
            return GsonSingleton.gson.fromJson(
                json,
                TeamUserInfo::class.java
            )
        }
        set(teamUserInfo) {
            // Gson writes the text "null" for a null value, which reads back as null through the
            // getter above.
            val json = GsonSingleton.gson.toJson(teamUserInfo)
            putString(teamUserInfoKey, json)
        }


    // Device uuid, made once after privacy consent
    val uuidKey = "k_u_u_i_d"
    /**
     * This overload defaults a missing key to null, for keys such as the public ones declared
     * here.
     */
    fun getString(key: String): String? = getString(key, null)
    /**
     * This reads the same flag as isFlagEnabled, which is false until it is first set.
     */
    fun isPrivacyAgreed() = isFlagEnabled

    // Flag
    var isFlagEnabled: Boolean
        get() = getBoolean(flagKey, false)
        set(agreed) {
            putBoolean(flagKey, agreed)
        }

    // OAID
    var oaid: String?
        get() = getString(oaidKey, null)
        set(id) {
            putString(oaidKey, id)
        }
    var androidId: String?
        get() = getString(androidIdKey, null)
        set(id) {
            putString(androidIdKey, id)
        }
    var imeiMD5: String?
        get() = getString(imeiMd5Key, null)
        set(md5) {
            putString(imeiMd5Key, md5)
        }
    var imeiNewMD5: String?
        get() = getString(imeiNewMd5Key, null)
        set(md5) {
            putString(imeiNewMd5Key, md5)
        }

    // Location
    var lastLocation: String?
        get() {
            val ll = getString(lastLocationKey, null)
            // An empty stored value is treated as absent, the same as in loginToken.
            return if (ll == null || ll.isEmpty()) null else ll
        }
        set(location) {
            putString(lastLocationKey, location)
        }
    var lastAltitude: String?
        get() {
            val al = getString(lastAltitudeKey, null)
            return if (al == null || al.isEmpty()) null else al
        }
        set(location) {
            putString(lastAltitudeKey, location)
        }
    var lastCoordinate: Pair<Double, Double>?
        get() {
            // 1000.0 lies outside every valid latitude and longitude, so it marks an unset value.
            // A pair is returned only when both values were stored, for example (31.2, 121.5), and
            // otherwise null.
            val latitude = getDouble(lastLatitudeKey, 1000.0)
            val longitude = getDouble(lastLongitudeKey, 1000.0)
            return if (latitude != 1000.0 && longitude != 1000.0) Pair(
                latitude,
                longitude
            ) else null
        }
        set(coordinate) {
            // Setting null writes the 1000.0 marker to both keys, which clears lastCoordinate.
            putDouble(lastLatitudeKey, if (coordinate?.first!= null) coordinate.first else 1000.0)
            putDouble(lastLongitudeKey, if (coordinate?.second != null) coordinate.second else 1000.0)
        }
}
