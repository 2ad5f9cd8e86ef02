package com.tools.pay.utils

import com.mellalin.base.utils.log.LogHelper

/** The pay SDK's log switch; lines go to the app's LogHelper. */
object Logger {
    var enable = false

    fun d(msg: String) {
        if (enable) LogHelper.d("PaySdk", msg)
    }
}
