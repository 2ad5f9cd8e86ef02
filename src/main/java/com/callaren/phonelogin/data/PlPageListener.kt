package com.callaren.phonelogin.data

/** A login page that closes when PhoneLoginHelper.closeLoginPage runs. */
interface PlPageListener {
    fun onListener()
}
