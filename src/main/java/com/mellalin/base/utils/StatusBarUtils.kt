package com.mellalin.base.utils

import android.content.Context

object StatusBarUtils {

    /**
     * The system's status_bar_height dimension, 0 where the system has none.
     */
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int {
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }
}
