/*
 * Returns the Android ID, preferring the value stored in AppSpConfig. It reads the ID from the
 * device and saves it only when the stored value is null or empty.
 */
package com.quarolia.zsdd.utils

import android.content.Context
import com.quarolia.zsdd.base.config.AppSpConfig
import com.mellalin.base.utils.DeviceUtils

object PrivacyUtils {

    fun getAndroidID(context: Context): String? {
        return AppSpConfig.getInstance(context)?.let { config->
            if (config.androidId == null || config.androidId!!.isEmpty()) {
                config.androidId = DeviceUtils.getAndroidID(context)
            }
            config.androidId
        }
    }

}
