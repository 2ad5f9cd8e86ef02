/*
 * Stores typed key-value settings in a SharedPreferences object that each subclass supplies
 * through initSharedPreferences. getPreferences creates that object on first use and caches it,
 * and every accessor goes through it. Each write opens its own editor and commits it
 * asynchronously with apply. Doubles have no native slot, so putDouble stores their raw bit
 * pattern as a long and getDouble decodes it. getMMKVSharedPrefs lets a subclass back the store
 * with MMKV and falls back to the platform store when MMKV cannot start.
 */
package com.mellalin.base.config

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import com.tencent.mmkv.MMKV
import com.mellalin.base.utils.log.LogHelper

abstract class BaseConfig {
    @JvmField
    var preferences: SharedPreferences? = null

    abstract fun initSharedPreferences(): SharedPreferences
    /**
     * The store is built once, on the first call; later calls return the cached field.
     */
    fun getPreferences(): SharedPreferences {
        if (preferences == null) {
            preferences = initSharedPreferences()
        }
        return preferences!!
    }

    open fun putBoolean(key: String, value: Boolean) {
        getPreferences().edit().putBoolean(key, value).apply()
    }

    open fun putDouble(key: String, value: Double) {
        // The IEEE 754 bit pattern keeps the value exact, for example 1.0 is stored as the long
        // 0x3FF0000000000000.
        putLong(key, value.toRawBits())
    }

    open fun putFloat(key: String, value: Float) {
        getPreferences().edit().putFloat(key, value).apply()
    }

    open fun putInt(key: String, value: Int) {
        getPreferences().edit().putInt(key, value)?.apply()
    }

    open fun putLong(key: String, value: Long) {
        getPreferences().edit().putLong(key, value).apply()
    }

    open fun putString(key: String, value: String?) {
        getPreferences().edit().putString(key, value)?.apply()
    }

    open fun putStringSet(key: String, value: MutableSet<String>?) {
        // A null set is stored as an empty set, so a later getStringSet returns that empty set
        // rather than defValue.
        getPreferences().edit().putStringSet(key, value ?: HashSet()).apply()
    }

    open fun remove(key: String) {
        getPreferences().edit().remove(key).apply()
    }

    open fun remove(vararg keys: String) {
        // The inner apply is Kotlin's scope function and the outer one is Editor.apply, so all
        // removals are committed together in one write.
        getPreferences().edit().apply {
            keys.forEach {
                remove(it)
            }
        }.apply()
    }

    open fun contains(key: String): Boolean {
        return getPreferences().contains(key)
    }

    open fun getAll(): MutableMap<String, *>? {
        return getPreferences().all
    }

    open fun getBoolean(key: String, defValue: Boolean): Boolean {
        return getPreferences().getBoolean(key, defValue)
    }

    open fun getDouble(key: String, defValue: Double): Double {
        // The contains check is needed because getLong's fallback of 0 would decode to 0.0, and a
        // missing key could not be told apart from a stored zero.
        return if (!getPreferences().contains(key)) defValue else {
            Double.fromBits(getLong(key, 0))
        }
    }

    open fun getFloat(key: String, defValue: Float): Float {
        return getPreferences().getFloat(key, defValue)
    }

    open fun getInt(key: String, defValue: Int): Int {
        return getPreferences().getInt(key, defValue)
    }

    open fun getLong(key: String, defValue: Long): Long {
        return getPreferences().getLong(key, defValue)
    }

    open fun getString(key: String, defValue: String?): String? {
        return getPreferences().getString(key, defValue)
    }

    open fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? {
        return getPreferences().getStringSet(key, defValue)
    }

    fun getMMKVSharedPrefs(context: Context, spName: String, needDataMove: Boolean): SharedPreferences {
        // An empty root directory means MMKV has not been initialized; initialize returns the
        // directory it set up.
        var rootDir = MMKV.getRootDir()
        if (TextUtils.isEmpty(rootDir)) {
            try {
                rootDir = MMKV.initialize(context)
            } catch (e: UnsatisfiedLinkError) {
                // This error means the native library could not be loaded, so rootDir stays empty
                // and the code below falls back.
                LogHelper.instance.error("BaseConfig", "getMMKVSharePrefs", e)
            }
        }
        if (TextUtils.isEmpty(rootDir)) {
            // Falls back to an ordinary private preferences file of the same name.
            return context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        }

        val mmkv = MMKV.mmkvWithID(spName)
        // The key spName inside the MMKV instance is reserved as a marker: once it is true, the
        // import from the old preferences file is skipped on every later call.
        if (needDataMove && !mmkv.getBoolean(spName, false)) {
            mmkv.importFromSharedPreferences(context.getSharedPreferences(spName, Context.MODE_PRIVATE))
            mmkv.putBoolean(spName, true)
        }
        // MMKV implements SharedPreferences, so callers use it like any other store.
        return mmkv
    }
}
