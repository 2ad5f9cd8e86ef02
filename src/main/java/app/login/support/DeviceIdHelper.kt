/*
 * Builds a device ID from a prefix plus a dash-free UUID, keeps it in udid and saves it to shared
 * preferences under key_udid.
 */
package app.login.support

import com.callaren.phonelogin.PhoneLoginHelper

import android.content.SharedPreferences
import java.util.UUID

internal object DeviceIdHelper {

    var udid = ""

    /**
     * 生成设备ID并保存
     */
    fun createUdid(prefix: String, id: String): String {
        // A blank id gives a new random UUID on every call, while a non-blank id gives a
        // name-based UUID, so the same id always yields the same udid.
        udid = if (id.isBlank())
            prefix + UUID.randomUUID().toString().replace("-", "")
        else prefix + UUID.nameUUIDFromBytes(id.toByteArray()).toString()
            .replace("-", "")
        PhoneLoginHelper.application.getSharedPreferences("sp_phone_login_device_uuid", 0).edit().putString("key_udid", udid).apply()
        return udid
    }
}
