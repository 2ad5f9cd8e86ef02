package com.base.subscribe

import android.content.Context
import androidx.annotation.StyleRes
import com.tools.pay.PaySdk

/** The subscribe pages' setup: they run on the pay SDK's context. */
object SubInitManager {
    val appContext: Context
        get() = PaySdk.getContext()

    /** Follows the pay SDK's log switch. */
    fun isDeBug() = PaySdk.payConfig.logEnable

    /** The pages' theme: protocol links, app name, link colours. */
    class SubConfig(@StyleRes val themeRes: Int = R.style.SubscribeThemeDefault)

    val subConfig = SubConfig()

    /** Whether paying needs a signed-in user first. */
    @JvmField
    var forceLoginPay = false

    fun isForceLoginPay() = forceLoginPay

    /** The host's answers (signed in or not, ...); none set: the pages ask UserManager. */
    @JvmField
    var initListener: InitListener? = null

    fun getInitListener() = initListener
}
