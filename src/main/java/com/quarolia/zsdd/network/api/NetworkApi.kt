package com.quarolia.zsdd.network.api

import com.mellalin.base.network.BaseResponse
import j7.f_2

/**
 * The only route here is a full URL, and Unit means no payload is read.
 */
interface NetworkApi {
    @f_2("https://timeserver.example/")
    suspend fun getTrueTime(): BaseResponse<Unit>
}
