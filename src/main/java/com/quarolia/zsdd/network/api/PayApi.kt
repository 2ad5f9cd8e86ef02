package com.quarolia.zsdd.network.api

import com.quarolia.zsdd.network.entity.ShareInfo
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.network.request.JoinTeamRequest
import com.quarolia.zsdd.network.request.LoginRequest
import com.quarolia.zsdd.network.request.UploadRequest
import com.quarolia.zsdd.team.CodeMemberInfo
import com.quarolia.zsdd.team.PhotosInfo
import com.mellalin.base.network.BaseResponse
import j7.a_2
import j7.f_2
import j7.o_2
import j7.t_2

/**
 * Name updates send maps with String values, while member removal sends a Long value, the same
 * type as Member.id. logout and quitTeam take no arguments, so they pass no user or team
 * identifier of their own. photoList sends ts with curPage and pageSize, and codeGetInfo passes
 * the code as teamCode.
 */
interface PayApi {

    //api/timecamera/user/login
    @o_2("/api/timecamera/user/login")
    suspend fun login(@a_2 request: LoginRequest): BaseResponse<TeamUserInfo>


    //api/timecamera/user/update
    @o_2("/api/timecamera/user/update")
    suspend fun updateUserName(@a_2 request: Map<String, String>): BaseResponse<Any>

    //api/timecamera/user/logout
    @o_2("/api/timecamera/user/logout")
    suspend fun logout(): BaseResponse<Unit>

    //api/timecamera/user/info
    @f_2("/api/timecamera/user/info")
    suspend fun getUserInfo(): BaseResponse<TeamUserInfo>

    //api/timecamera/team/update
    @o_2("/api/timecamera/team/update")
    suspend fun updateTeamName(@a_2 request: Map<String, String>): BaseResponse<Any>

    //api/timecamera/team/member/remove
    @o_2("/api/timecamera/team/member/remove")
    suspend fun removeTeamMember(@a_2 request: Map<String, Long>): BaseResponse<Any>

    //api/timecamera/team/share
    @f_2("/api/timecamera/team/share")
    suspend fun getShareInfo(): BaseResponse<ShareInfo>

    //api/timecamera/team/query
    @f_2("/api/timecamera/team/query")
    suspend fun codeGetInfo(@t_2("teamCode") teamCode: String): BaseResponse<CodeMemberInfo>

    //team/member/join	post
    @o_2("/api/timecamera/team/member/join")
    suspend fun joinTeam(@a_2 request: JoinTeamRequest): BaseResponse<Unit>

    //api/timecamera/team/member/quit
    @o_2("/api/timecamera/team/member/quit")
    suspend fun quitTeam(): BaseResponse<Unit>

    //api/timecamera/team/photo/upload
    @o_2("/api/timecamera/team/photo/upload")
    suspend fun uploadPhoto(@a_2 uploadRequest: UploadRequest): BaseResponse<Unit>

    //api/timecamera/team/photo/list
    @f_2("/api/timecamera/team/photo/list")
    suspend fun photoList(
        @t_2("ts") ts: Long,
        @t_2("curPage") curPage: Int,
        @t_2("pageSize") pageSize: Int
    ): BaseResponse<PhotosInfo>
}
