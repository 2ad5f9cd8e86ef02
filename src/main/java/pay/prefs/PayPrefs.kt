/*
 * Opens a private SharedPreferences file lazily and reads the stored user from it as JSON. getUser
 * returns null instead of throwing when app is unset or parsing fails.
 */
package pay.prefs

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.tools.pay.entity.User

object PayPrefs {
    fun Context.getPrefs(): SharedPreferences {
        // The first call caches the preferences in prefs, and later calls return that instance
        // whatever the receiver context.
        return prefs?: getSharedPreferences("pay_conf", Context.MODE_PRIVATE).also {
            prefs = it
        }
    }
    @JvmField
    var prefs: SharedPreferences? = null

    @JvmField
    var app: Application? = null

    fun getUser(): User? {
        return try {
            Gson().fromJson(
                app!!.applicationContext.getPrefs().getString("k_u_if", ""),
                User::class.java
            )
        } catch (ex: Exception) {
            null
        }
    }
}
