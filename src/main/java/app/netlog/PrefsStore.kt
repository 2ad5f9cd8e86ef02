/*
 * Wraps one SharedPreferences file, named by the subclass, with typed getters and writers. The
 * file is opened when an instance is constructed. Each write uses its own editor committed with
 * apply, which updates the in-memory values at once and writes to disk in the background. Reads
 * return the given default when a key is absent.
 */
package app.netlog

import android.content.Context
import android.content.SharedPreferences
import com.jy.nethelper.OkHttpClientHelper

abstract class PrefsStore {

    /**
     * Initialized during base-class construction, so getPrefsName runs before the subclass's own
     * properties are set and must not depend on them.
     */
    val prefs: SharedPreferences = OkHttpClientHelper.application.getSharedPreferences(
        getPrefsName(),
        Context.MODE_PRIVATE
    )

    abstract fun getPrefsName(): String

    fun getString(key: String?, defValue: String?): String? {
        return  prefs.getString(key, defValue)
    }

    fun putString2(key: String?, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun getInt(key: String?, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun putInt2(key: String?, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun getLong(key: String?, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    fun getFloat(key: String?, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }

    fun putBoolean2(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? {
        return prefs.getStringSet(key, defValues)
    }

    /**
     * All removals go through one editor, so they are applied together in a single apply.
     */
    fun removeKeys(vararg keys: String) {
        val editor = prefs.edit()
        for (key in keys) {
            editor.remove(key)
        }
        editor.apply()
    }

    fun putLong2(key: String?, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun putFloat2(key: String?, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    fun contains(key: String?): Boolean {
        return prefs.contains(key)
    }

    fun putStringSet2(key: String?, values: Set<String>?) {
        // A null set is stored as an empty set rather than removing the key.
        val safeValues = values ?: HashSet()
        prefs.edit().putStringSet(key, safeValues).apply()
    }

    fun removeKey(key: String?) {
        prefs.edit().remove(key).apply()
    }

    fun getAll(): Map<String, *> {
        return prefs.all
    }

}
