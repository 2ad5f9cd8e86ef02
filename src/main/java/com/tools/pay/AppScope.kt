/*
 * Keeps the latest user in [userFlow] and copies its id, login and VIP flags into AppConfig after
 * each successful user query. The user and SKU calls are suspend functions over Request. init
 * instead launches the first user query on [scope] and passes its result to the listener on an IO
 * thread. Logout and unregister refresh the user once the server accepts them.
 */
package com.tools.pay

import android.content.Context
import com.google.gson.reflect.TypeToken
import com.tools.pay.entity.Sku
import com.tools.pay.entity.User
import com.tools.pay.net.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.util.UUID

/** The signed-in user as the pay server last reported it, and the user/SKU calls. */
internal object AppScope {
    val userFlow = MutableStateFlow<User?>(null)
    /**
     * SupervisorJob keeps one failed coroutine from cancelling the others in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun init(initListener: InitListener?) {
        scope.launch { initListener?.onInit(queryUser()) }
    }

    suspend fun querySkus(page: String?, getDefaultPage: Boolean?, autoQueryThirdSku: Boolean): List<Sku> {
        // Null options are left out: page "home", no default-page flag and auto query true give
        // page=home&autoQueryThirdSku=true.
        val query = listOfNotNull(page?.let { "page=$it" }, getDefaultPage?.let { "defaultPage=$it" },
            "autoQueryThirdSku=$autoQueryThirdSku").joinToString("&")
        return Request.get("/api/v1/sku/list?$query", object : TypeToken<List<Sku>>() {})?.result ?: emptyList()
    }

    /** Null when the server can't be reached; the last known user stays then. */
    suspend fun queryUser(): User? {
        val user = Request.get("/api/v1/user/info", object : TypeToken<User>() {})?.result ?: return null
        AppConfig.userId = user.id
        // Counts as logged in only when the server holds a non-blank third-party payment user id.
        AppConfig.loggedIn = !user.paymentThirdPlatformUserId.isNullOrBlank()
        AppConfig.vip = user.isVip
        userFlow.value = user
        return user
    }

    /** One id per install, shared with the login module's device id ("adid"). */
    fun getDeviceToken(): String {
        val prefs = PaySdk.getContext().getSharedPreferences("sp_phone_login_device_uuid", Context.MODE_PRIVATE)
        prefs.getString("key_udid", null)?.let { return it }
        // The generated id is saved before it is returned, so later calls read back the same
        // value.
        return ("9" + UUID.randomUUID()).also { prefs.edit().putString("key_udid", it).apply() }
    }

    suspend fun logout(): Boolean = signOff("/api/v1/user/logout")

    suspend fun unregister(): Boolean = signOff("/api/v1/user/unregister")

    private suspend fun signOff(path: String): Boolean {
        val ok = Request.post(path, emptyMap(), object : TypeToken<Any>() {})?.message?.isSuccess() == true
        if (ok) {
            AppConfig.loggedIn = false
            queryUser()
        }
        return ok
    }
}
