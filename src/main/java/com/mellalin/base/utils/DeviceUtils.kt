/*
 * Gathers stateless device helpers in one object: identifier lookups, reads of system properties
 * and of /proc or /sys files through shell commands, screen metrics, dp conversion and opening the
 * app's settings page. No method relies on another being called first. The only state shared
 * across calls is the Android ID that getAndroidID caches in AppSpConfig. Most failures are
 * swallowed and come back as an empty string, null or "unknown" instead of being thrown.
 */
package com.mellalin.base.utils

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.wifi.WifiManager
import android.provider.Settings
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.WindowManager

import com.quarolia.zsdd.base.config.AppSpConfig
import com.mellalin.base.utils.log.LogHelper

import com.quarolia.resources.BuildConfig as BuildFlags

import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale

import kotlin.math.roundToInt

object DeviceUtils {
    /**
     * IMEI is not read; always returns an empty string.
     *
     * @param context: activity context
     * @return empty string
     */
    fun getIMEI(context: Context): String {
        return ""
    }

    /**
     * IMSI is not read; always returns an empty string.
     *
     * @param context 上下文
     * @return empty string
     */
    fun getIMSI(context: Context): String {
        return ""
    }


    /**
     * get mac
     */
    @SuppressLint("MissingPermission")
    fun  getWifiMac(context: Context):String?{
        try {
            val wifiManager=context.getSystemService(Context.WIFI_SERVICE) as WifiManager
            LogHelper.i("AopHook", "getConnectionInfo")
            // Returns null once the WifiManager lookup succeeds and the log line is written; the
            // empty string at the end is reached only if the lookup or cast throws.
            return null
        } catch (ignore: java.lang.Exception) {
            if (BuildFlags.DEBUG_LOG) {
            }
        }
        return ""
    }


    /**
     * 获取build.prop中的鸿蒙版本信息
     */
    fun getHarmonyOSVersion():String{
        try {
            // SystemProperties is reached by reflection and its static get is invoked with the
            // class as an ignored receiver; a non-String result or any exception, such as a
            // missing class, falls through to the empty string.
            val clz = Class.forName("android.os.SystemProperties")
            val method = clz.getDeclaredMethod("get", String::class.java)
            val result = method.invoke(clz, "hw_sc.build.platform.version")
            if (result is String) {
                return result
            }
        } catch (e: Exception) {
            // ignore
        }
        return ""
    }

    /**
     * 获取设备对应存储的CID
     */
    fun getMmcID(): String{
        val sb = StringBuilder()
        // Tries block devices mmcblk0 through mmcblk3 in turn; a device whose cat fails or prints
        // nothing adds nothing, so the result is empty when none can be read.
        for (x in 0..3) {
            val fp = String.format(Locale.ENGLISH, "/system/bin/cat /sys/block/mmcblk%d/device/cid", x)
            try {
                val process = Runtime.getRuntime().exec(fp)
                BufferedReader(InputStreamReader(process.inputStream)).use { ins ->
                    var line: String?
                    while (ins.readLine().also { line = it } != null && line!!.isNotEmpty())
                        // Reading stops at end of stream or at the first empty line, and each line
                        // gets a trailing space, so two devices with one line each give "A B "
                        // with a space at the end.
                        sb.append(line).append(" ")
                }
            } catch (e: Exception) {
                // ignore
            }
        }
        return sb.toString()
    }

    /**
     * 获取手机剩余的内存
     * Returns the "MemFree:" line of /proc/meminfo, or "unknown"
     */
    fun getFreeMemoryKBs(): String {
        val process: Process
        val reader: BufferedReader
        try {
            process = Runtime.getRuntime().exec("/system/bin/cat /proc/meminfo")
            reader = BufferedReader(InputStreamReader(process.inputStream))
        } catch (e: Exception) {
            return "unknown"
        }
        return try {
            reader.use{
                var line: String
                // A null from readLine is mapped to the "unknown" sentinel, which ends the loop; a
                // line that literally reads unknown would end it too.
                while ((reader.readLine().also { line = it ?: "unknown" }) != "unknown") {
                    // The return inside the inline use block leaves the whole function, so the
                    // first MemFree: line is returned with its label, as in "MemFree: 123456 kB";
                    // an empty line before it gives "unknown".
                    if (line.isNotEmpty()) {
                        if (line.startsWith("MemFree:")) {
                            return line
                        }
                    } else {
                        return "unknown"
                    }
                }
                "unknown"
            }
            "unknown"
        } catch (ex: Exception) {
            "unknown"
        }
    }


    /**
     * get the AndroidID code of the phone
     *
     * @param context: activity context
     * @return AndroidID
     */
    fun getAndroidID(context: Context): String {
        val contentResolver: ContentResolver = context.contentResolver
        var androidId: String = ""
        try {
            // The Android ID is read only when the AppSpConfig flag is on; otherwise, or if
            // something throws before assignment, the result is the empty string.
            if (AppSpConfig.getInstance(context.applicationContext).isFlagEnabled) {
                val savedAndroidId = AppSpConfig.getInstance(context.applicationContext).androidId
                LogHelper.i("AopHook", "androidId from sp is :" + savedAndroidId)
                // The first call reads Settings.Secure.ANDROID_ID and stores it in AppSpConfig;
                // later calls return the stored value without querying Settings again.
                if (TextUtils.isEmpty(savedAndroidId)) {
                    val systemAndroidId = android.provider.Settings.Secure.getString(
                        contentResolver,
                        android.provider.Settings.Secure.ANDROID_ID
                    )
                    AppSpConfig.getInstance(context.applicationContext).androidId = systemAndroidId
                    androidId = systemAndroidId
                } else {
                    androidId = savedAndroidId!!
                }
            }
        } catch (e: Exception) {
            LogHelper.e("AopHook", "mwAndroidId error :", e)
        }
        return androidId
    }

    /**
     * Get screen width pixels
     */
    fun getScreenWidthPixels(context: Context): Int {
        val metrics = DisplayMetrics()
        // Uses the application context's WindowManager, so the width comes from the default
        // display's metrics and not from any particular activity.
        var windowManager = context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.defaultDisplay.getMetrics(metrics)
        return metrics.widthPixels
    }

    /**
     * 设置应用的权限
     */
    fun toSelfSetting(context: Context) {
        try {
            val mIntent = Intent()
            // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
            // application context; a failed start is only printed.
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mIntent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri = Uri.fromParts("package", context.packageName, null)
            mIntent.data = uri
            context.startActivity(mIntent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * dp2px
     */
    fun dp2px(context : Context, dip: Float): Int {
        // Scales by display density and rounds to the nearest integer: at density 2.625, 10 dp
        // gives 26.25 and returns 26.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
            context.resources.displayMetrics).roundToInt()
    }
}
