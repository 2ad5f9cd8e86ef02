/*
 * Declares the team-account HTTP calls as Retrofit suspend functions: user login, profile and team
 * updates, member removal, sharing, looking up a team by code, joining or quitting a team, and
 * photo upload and paged listing. Each path starts with a slash, so Retrofit resolves it against
 * the host of the base URL rather than appending it to the base URL's path. Every call returns a
 * BaseResponse wrapper: Unit marks calls whose payload is not read, and Any marks calls whose
 * payload type is left open.
 */
package com.quarolia.zsdd.network.api

import com.quarolia.zsdd.network.entity.ShareInfo
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.network.request.JoinTeamRequest
import com.quarolia.zsdd.network.request.LoginRequest
import com.quarolia.zsdd.network.request.UploadRequest
import com.quarolia.zsdd.team.CodeMemberInfo
import com.quarolia.zsdd.team.PhotosInfo
import com.mellalin.base.network.BaseResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * All calls suspend, so they must run inside a coroutine. Each Map parameter becomes the whole
 * request body through the configured converter, and removeTeamMember's values are Long. photoList
 * sends ts, curPage and pageSize as query parameters.
 */
interface PayApi {

    //api/timecamera/user/login
    @POST("/api/timecamera/user/login")
    suspend fun login(@Body request: LoginRequest): BaseResponse<TeamUserInfo>


    //api/timecamera/user/update
    @POST("/api/timecamera/user/update")
    suspend fun updateUserName(@Body request: Map<String, String>): BaseResponse<Any>

    //api/timecamera/user/logout
    @POST("/api/timecamera/user/logout")
    suspend fun logout(): BaseResponse<Unit>

    //api/timecamera/user/info
    @GET("/api/timecamera/user/info")
    suspend fun getUserInfo(): BaseResponse<TeamUserInfo>

    //api/timecamera/team/update
    @POST("/api/timecamera/team/update")
    suspend fun updateTeamName(@Body request: Map<String, String>): BaseResponse<Any>

    //api/timecamera/team/member/remove
    @POST("/api/timecamera/team/member/remove")
    suspend fun removeTeamMember(@Body request: Map<String, Long>): BaseResponse<Any>

    //api/timecamera/team/share
    @GET("/api/timecamera/team/share")
    suspend fun getShareInfo(): BaseResponse<ShareInfo>

    //api/timecamera/team/query
    @GET("/api/timecamera/team/query")
    suspend fun codeGetInfo(@Query("teamCode") teamCode: String): BaseResponse<CodeMemberInfo>

    //team/member/join	post
    @POST("/api/timecamera/team/member/join")
    suspend fun joinTeam(@Body request: JoinTeamRequest): BaseResponse<Unit>

    //api/timecamera/team/member/quit
    @POST("/api/timecamera/team/member/quit")
    suspend fun quitTeam(): BaseResponse<Unit>

    //api/timecamera/team/photo/upload
    @POST("/api/timecamera/team/photo/upload")
    suspend fun uploadPhoto(@Body uploadRequest: UploadRequest): BaseResponse<Unit>

    //api/timecamera/team/photo/list
    @GET("/api/timecamera/team/photo/list")
    suspend fun photoList(
        @Query("ts") ts: Long,
        @Query("curPage") curPage: Int,
        @Query("pageSize") pageSize: Int
    ): BaseResponse<PhotosInfo>
}
