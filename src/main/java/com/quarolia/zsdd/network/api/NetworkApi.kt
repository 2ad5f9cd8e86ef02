package com.quarolia.zsdd.network.api

import com.mellalin.base.network.BaseResponse
import retrofit2.http.GET

/**
 * The time server is the server_url setting's root; Unit means no payload is read.
 */
interface NetworkApi {
    @GET("/")
    suspend fun getTrueTime(): BaseResponse<Unit>
}
