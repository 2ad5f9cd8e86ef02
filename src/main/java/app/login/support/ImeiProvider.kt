/*
 * Returns the device IMEI, read through reflection from the telephony service, or an empty string
 * when it cannot be read.
 */
package app.login.support

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.callaren.phonelogin.PhoneLoginHelper

class ImeiProvider : Function0<String> {

    companion object {
        val instance: ImeiProvider = ImeiProvider()
    }

    override fun invoke(): String {
        return try {
            // The reflective call is tried only below Android 10 (Q); any exception, including the
            // one thrown by !! when no application is set, also gives an empty string.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val tm = PhoneLoginHelper.application!!.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                tm.javaClass.getMethod("getImei").invoke(tm) as String
            } else {
                ""
            }
        } catch (e: Exception) {
            ""
        }
    }
}
