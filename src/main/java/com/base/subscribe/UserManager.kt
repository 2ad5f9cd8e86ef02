package com.base.subscribe

import com.base.subscribe.bean.UserInfo
import com.base.subscribe.sp.UserInfoSp
import com.tools.pay.PaySdk
import com.tools.pay.entity.User
import com.base.subscribe.utils.mainScope
import kotlinx.coroutines.launch

/** The pay SDK's user as the subscribe pages see it; the last one read is kept in [UserInfoSp]. */
object UserManager {
    const val KEY_VIP_FINISH_AT = "key_vip_finish_at"

    fun isVip() = PaySdk.isVip()

    fun isLogin() = PaySdk.isLogin()

    fun isForeverVip() = getLocalUserInfo()?.isForeverVip == true

    /** The last user read, kept in [UserInfoSp]. */
    fun getLocalUserInfo(): UserInfo? = UserInfoSp.lazyHolder.getUserInfo()

    /** Reads the user from the pay server on the main scope and hands it (the kept one when the read fails) to [callback]. */
    fun fetchUserInfo(callback: (UserInfo?) -> Unit) {
        mainScope.launch {
            callback(runCatching { queryUser() }.getOrElse { getLocalUserInfo() })
        }
    }

    suspend fun queryUser(): UserInfo? {
        val user = PaySdk.queryUser()
        updateUserInfo(user) {}
        return user
    }

    /** Keeps [user] (e.g. just signed in) as the pages' user, then runs [onSaved]. */
    fun updateUserInfo(user: User?, onSaved: () -> Unit) {
        UserInfoSp.lazyHolder.saveUserInfo(user)
        // -1 marks a permanent membership (read by the renewal manager).
        UserInfoSp.lazyHolder.putLong(
            KEY_VIP_FINISH_AT,
            if (user?.isForeverVip == true) -1L else user?.vipExpireTimeTimestamp ?: 0L
        )
        onSaved()
    }
}
