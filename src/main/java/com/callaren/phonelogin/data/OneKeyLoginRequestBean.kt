package com.callaren.phonelogin.data

/** Body of the login server's requests. */
class OneKeyLoginRequestBean : Bean {
    var phoneNumber: String? = null
    var verifyCode: String? = null
    var accessToken: String? = null
}
