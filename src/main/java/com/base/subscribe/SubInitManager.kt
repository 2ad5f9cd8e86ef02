package com.base.subscribe

import android.content.Context
import com.tools.pay.PaySdk

/** The subscribe pages' setup: they run on the pay SDK's context. */
object SubInitManager {
    val appContext: Context
        get() = PaySdk.getContext()

    /** Follows the pay SDK's log switch. */
    fun isDeBug() = PaySdk.payConfig.logEnable
}
