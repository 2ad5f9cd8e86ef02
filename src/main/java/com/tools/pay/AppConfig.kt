/*
 * Keeps the pay SDK's user id, login, VIP and prompt flags in shared preferences. Each get reads
 * them anew, and each set writes with apply, whose in-memory update is seen by the next get at
 * once. UserSession holds a business user id in memory only, apart from the persisted one.
 */
package com.tools.pay

import android.content.Context
import android.content.SharedPreferences

/** What the SDK keeps between runs, in the "pay_conf" preferences shared with PayHelper. */
internal object AppConfig {
    fun preferences(): SharedPreferences =
        PaySdk.getContext().getSharedPreferences("pay_conf", Context.MODE_PRIVATE)

    var businessUserId: String?
        get() = preferences().getString("k_business_uid", null)
        set(value) = preferences().edit().putString("k_business_uid", value).apply()

    var userId: String?
        get() = preferences().getString("k_uid", null)
        set(value) = preferences().edit().putString("k_uid", value).apply()

    var loggedIn: Boolean
        get() = preferences().getBoolean("k_login", false)
        set(value) = preferences().edit().putBoolean("k_login", value).apply()

    var vip: Boolean
        get() = preferences().getBoolean("k_vip", false)
        set(value) = preferences().edit().putBoolean("k_vip", value).apply()

    var showLoginPrompt: Boolean
        get() = preferences().getBoolean("k_login_prompt", true)
        set(value) = preferences().edit().putBoolean("k_login_prompt", value).apply()

    fun saveCustomData(productId: String?, customData: Map<String, Any>?) {
        // A null productId yields the key k_custom_null, and a null map is stored as the JSON text
        // null.
        preferences().edit().putString("k_custom_$productId", GSON.toJson(customData)).apply()
    }
}

internal object UserSession {
    var businessUserId: String? = null
}
