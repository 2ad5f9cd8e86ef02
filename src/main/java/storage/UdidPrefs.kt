package storage

import app.netlog.PrefsStore

/** The saved device id: the login module's store, so every client sends the same id. */
class UdidPrefs : PrefsStore() {
    override fun getPrefsName(): String = "sp_phone_login_device_uuid"

    companion object {
        val instance = lazy { UdidPrefs() }
    }
}
