package com.tools.pay

import com.tools.pay.entity.User

interface LoginListener {
    fun onStart()
    fun onSuccess(user: User?)
    fun onError(code: Int, messageInfo: String, message: String)
}

interface AuthCodeListener {
    fun onStart()
    fun onSuccess(code: String)
    fun onError(errCode: Int, messageInfo: String, message: String)
}

/** Told when the SDK has its first user after init. */
interface InitListener {
    fun onInit(user: User?)
}
