/*
 * Carries an optional activity and an optional payload of any type for login.
 */
package com.tools.pay.platform

import android.app.Activity

data class LoginRequest(
    val activity: Activity? = null,
    val data: Any? = null
)
