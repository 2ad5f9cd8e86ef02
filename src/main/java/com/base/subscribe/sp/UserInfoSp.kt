/*
 * Stores a UserInfo as a Gson JSON string, along with a separate payment user id, in the "user_sp"
 * preferences file. An empty string stands for "no user": saving null writes "", and getUserInfo
 * turns "" back into null.
 */
package com.base.subscribe.sp

import com.base.subscribe.bean.UserInfo
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mellalin.base.utils.log.LogHelper as Logger

internal class UserInfoSp : BaseSharePrefs() {

    companion object {
        private const val SP_NAME = "user_sp"

        private const val KEY_PAYMENT_THIRD_PLATFORM_USER_ID = "paymentThirdPlatformUserId"
        private const val KEY_USER_INFO = "key_user_info"

        /**
         * Kotlin's default lazy mode is synchronized, so only one instance is ever created.
         */
        val lazyHolder by lazy { UserInfoSp() }
    }

    override fun getSPName(): String {
        return SP_NAME
    }

    fun getUserInfo(): UserInfo? {
        val sUser = getString(KEY_USER_INFO, "")
        return if (sUser.isEmpty()) {
            null
        } else {
            // Stored text that is not valid UserInfo JSON makes Gson throw, and the exception is
            // not caught here.
            Gson().fromJson<UserInfo>(sUser, TypeToken.get(UserInfo::class.java).type)
        }
    }

    fun saveUserInfo(userInfo: UserInfo?) {
        val json = if (userInfo == null) "" else Gson().toJson(userInfo)
        val log = "sp-user:$json"
        Logger.d("UserInfoSp", log)
        putString(KEY_USER_INFO, json)
    }

    fun getPaymentThirdPlatformUserId(): String {
        return getString(KEY_PAYMENT_THIRD_PLATFORM_USER_ID, "")
    }

    fun savePaymentThirdPlatformUserId(id: String) {
        putString(KEY_PAYMENT_THIRD_PLATFORM_USER_ID, id)
    }
}
