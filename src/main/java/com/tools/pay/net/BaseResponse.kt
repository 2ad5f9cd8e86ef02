package com.tools.pay.net

import androidx.annotation.Keep

/** The pay server's envelope: {"result": T, "message": {"code": 200, "messageInfo": ""}}. */
@Keep
data class BaseResponse<T>(val result: T? = null, val message: Message? = null) {
    @Keep
    data class Message(val code: Int = 0, val messageInfo: String? = null) {
        fun isSuccess() = code == 200
    }
}
