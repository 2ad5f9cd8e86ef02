package com.tools.pay.utils

import android.os.Build

/** Which vendor stores this device has, read from the manufacturer. */
object PayUtils {
    private fun isBrand(vararg names: String) = names.any { Build.MANUFACTURER.equals(it, ignoreCase = true) }

    fun isSupportHuaweiPay() = isBrand("HUAWEI")

    fun isSupportHonorPay() = isBrand("HONOR")

    fun isSupportXiaomiPay() = isBrand("Xiaomi", "Redmi")
}
