/*
 * Wraps one SharedPreferences file, named by each subclass through getSPName, in typed get, put
 * and remove helpers. The file is opened while the instance is being constructed, using
 * SubInitManager.appContext, so that context must be set before any subclass is created. Every
 * write goes through edit() and apply(): the new value can be read back at once, while the disk
 * write happens in the background.
 */
package com.base.subscribe.sp

import android.content.Context
import android.content.SharedPreferences
import com.base.subscribe.SubInitManager

internal abstract class BaseSharePrefs {

    /**
     * Set during base-class construction, before any subclass field initialisers run, so getSPName
     * must return a value that does not depend on subclass state.
     */
    var mSharedPrefs: SharedPreferences = SubInitManager.appContext
        .getSharedPreferences(getSPName(), Context.MODE_PRIVATE)

    abstract fun getSPName(): String

    fun contains(key: String): Boolean {
        return mSharedPrefs.contains(key)
    }

    fun getAll(): MutableMap<String, *> {
        return mSharedPrefs.all
    }


    fun getBoolean(key: String, defValue: Boolean): Boolean {
        return mSharedPrefs.getBoolean(key, defValue)
    }


    fun getFloat(key: String, defValue: Float): Float {
        return mSharedPrefs.getFloat(key, defValue)
    }


    fun getInt(key: String, defValue: Int): Int {
        return mSharedPrefs.getInt(key, defValue)
    }


    fun getLong(key: String, defValue: Long): Long {
        return mSharedPrefs.getLong(key, defValue)
    }


    /**
     * A missing key with a null default, or a stored null, both come back as "", so callers never
     * receive null.
     */
    fun getString(key: String, defValue: String?): String {
        val result = mSharedPrefs.getString(key, defValue)
        return result ?: ""
    }


    fun getStringSet(key: String, defValue: MutableSet<String>?): MutableSet<String>? {
        return mSharedPrefs.getStringSet(key, defValue)
    }


    fun putBoolean(key: String, value: Boolean) {
        mSharedPrefs.edit().putBoolean(key, value).apply()
    }


    fun putFloat(key: String, value: Float) {
        mSharedPrefs.edit().putFloat(key, value).apply()
    }


    fun putInt(key: String, value: Int) {
        mSharedPrefs.edit().putInt(key, value).apply()
    }


    fun putLong(key: String, value: Long) {
        mSharedPrefs.edit().putLong(key, value).apply()
    }


    fun putString(key: String, value: String?) {
        mSharedPrefs.edit().putString(key, value).apply()
    }


    fun putStringSet(key: String, value: MutableSet<String>?) {
        var set = value
        // A null value is swapped for an empty set, so the key ends up holding an empty set
        // instead of being cleared.
        if (value == null) {
            set = HashSet()
        }
        mSharedPrefs.edit().putStringSet(key, set).apply()
    }


    fun remove(key: String) {
        mSharedPrefs.edit().remove(key).apply()
    }


    /**
     * All removals go into one editor and are applied together in a single apply call.
     */
    fun remove(vararg keys: String) {
        val edit = mSharedPrefs.edit()
        for (s in keys) {
            edit.remove(s)
        }
        edit.apply()
    }
}
