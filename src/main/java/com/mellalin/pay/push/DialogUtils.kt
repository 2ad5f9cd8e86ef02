package com.mellalin.pay.push

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** The notification prompt's "open" step: leaves the prompt for the system's notification settings of this app. */
object DialogUtils {
    fun dismiss(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
