package com.mellalin.base.utils

import android.net.ConnectivityManager

/** The connectivity manager the pay pages look up once and share. */
object NetworkUtils {
    var connectivityManager: ConnectivityManager? = null
}
