/*
 * Gathers device, app and locale values for the phone login requests. Most values are lazy and are
 * read on first access, then cached for the life of the process. sdkVersion, appPlatform and
 * channel are set when the object is first touched. Because channel reads PhoneLoginHelper.params
 * at that moment, PhoneLoginHelper must be set up before anything uses this object.
 */
package app.login.support

import android.text.TextUtils
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import kotlinx.coroutines.internal.e_2

internal object PhoneLoginConstants {
    val screenWidth by lazy { PhoneLoginHelper.application.resources.displayMetrics.widthPixels }

    val screenHeight by lazy(ScreenHeightProvider.instance)

    val model by lazy(DeviceModelProvider)

    val vendor by lazy(BrandLookup)

    val sdk by lazy { android.os.Build.VERSION.RELEASE }

    val dpi by lazy { PhoneLoginHelper.application.resources.displayMetrics.densityDpi.toString() }

    val pkg by lazy(ParamsPackageProvider())

    val versionCode by lazy { PhoneLoginHelper.params.versionCode }

    val versionName by lazy(VersionNameLookup)

    val sdkVersion = android.os.Build.VERSION.SDK_INT.toString()

    val lc by lazy(PhoneChannelLookup)

    val tk by lazy { TokenProvider.instance().toString() }

    val appPlatform = "android"

    /**
     * Gives an empty string when the telephony service or its simOperator is null.
     */
    val telecomOperator by lazy { (PhoneLoginHelper.application.getSystemService(android.content.Context.TELEPHONY_SERVICE) as android.telephony.TelephonyManager?)?.simOperator ?: "" }

    val imei by lazy(ImeiProvider.instance)

    val imeiMd5 by lazy(LazyStringValue)

    val channel = PhoneLoginHelper.params.ch

    /**
     * Looks for an entry of e_2.c whose second and third items, joined together, equal the string
     * read for pl_current_language. An entry of zh and CN matches zhCN and returns zh-CN, while an
     * empty third item returns just the second item. With no match the result is English.
     */
    fun getCurrentLanguage() =
        e_2.x(R.string.pl_current_language).let { currentLanguage ->
            e_2.c.firstOrNull {
                TextUtils.equals(
                    it[1] + it[2],
                    currentLanguage
                )
            }?.run {
                if (TextUtils.isEmpty(this[2])) this[1] else this[1] + "-" + this[2]
            }
        } ?: "English"
}
