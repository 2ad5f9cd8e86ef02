/*
 * Envelope that Gson maps from a server reply: the JSON field ret becomes code, and isSuccess is
 * true only when code equals 200.
 */
package com.mellalin.base.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class BaseResponse<T> {

    @SerializedName(value = "ret")
    val code: Int = 0

    val isSuccess: Boolean
        get() {
            return 200 == code
        }

    @SerializedName(value = "result")
    val result: T? = null

    @SerializedName(value = "serverTime")
    val serverTime: Long = 0
}
