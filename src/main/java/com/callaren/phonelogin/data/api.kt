package com.callaren.phonelogin.data

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * api接口方法
 */
interface api {

    /**
     * 一键登录
     */
    @POST("/api/v1/user/login")
    suspend fun oneKeyLogin(
        @Query("pkg") pkg: String,
        @Query("tk") tk: String,
        @Query("os") os: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean

    /**
     * 发送登录短信验证码
     */
    @POST("/api/v1/user/send/login/sms")
    suspend fun getVerify(
        @Query("pkg") pkg: String,
        @Query("tk") tk: String,
        @Query("os") os: String,
        @Query("type") type: Int,
        @Body body: OneKeyLoginRequestBean
    ): OneKeyLoginResultBean
}
