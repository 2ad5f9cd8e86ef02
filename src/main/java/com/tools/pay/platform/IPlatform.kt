package com.tools.pay.platform

import android.content.Context
import com.tools.pay.LoginListener

/** One pay channel (WeChat, Alipay, a vendor store), registered from the manifest's PAY_PLATFORM meta-data. */
internal interface IPlatform {
    val payChannel: Int
    fun init(context: Context)
    fun pay(request: PayRequest, callback: PayCallback)
    fun login(request: LoginRequest, listener: LoginListener?)
}

interface PayCallback {
    fun onSuccess()
    fun onFail(code: Int, msg: String? = null)
}
