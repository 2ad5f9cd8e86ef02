package com.mellalin.base.utils

/** The app's display name, set once the SDKs start. */
object AppInfo {
    var appName: String = ""
}
