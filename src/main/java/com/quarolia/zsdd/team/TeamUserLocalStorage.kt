/*
 * Keeps the signed-in team user in AppSpConfig preferences and answers team, owner and VIP
 * questions from that stored copy. hasTeam records whether the last check found team info:
 * checkTeamInfo and updateTeamUserInfo set it, and logout clears it. When no team info is stored,
 * checkTeamInfo subscribes to TeamManagerViewModel's userInfoState and then calls getTeamInfo, so
 * a Success result comes back through updateTeamUserInfo. Both logout and updateTeamUserInfo post
 * a HomeState on EventBus, whose ready flag tells listeners whether a team is present.
 */
package com.quarolia.zsdd.team

import androidx.lifecycle.viewModelScope
import com.common.report.ReporterHelper
import com.quarolia.resources.App
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.home.HomeState
import com.quarolia.zsdd.network.entity.TeamUserInfo
import com.quarolia.zsdd.team.mine.TeamManagerViewModel
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.log.LogHelper
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicBoolean

object TeamUserLocalStorage {
    /**
     * Result of the last team check, held in an AtomicBoolean so each set is seen across threads.
     */
    var hasTeam: AtomicBoolean = AtomicBoolean(false)

    /**
     * Collector started by checkTeamInfo; it is cancelled before a new one starts, so repeated
     * checks don't stack collectors.
     */
    private var teamInfoJob: Job? = null

    /**
     * Read from preferences on every access, so it reflects the latest write; null when
     * AppSpConfig gives no instance.
     */
    val localTeamUserInfo: TeamUserInfo?
        get() = AppSpConfig.getInstance(App.application)?.teamUserInfo

    @JvmStatic
    fun logout() {
        // Drops the token and the stored user, then posts ready=false so listeners leave the team
        // view.
        AppSpConfig.getInstance(App.application)?.loginToken = null
        AppSpConfig.getInstance(App.application)?.teamUserInfo = null
        hasTeam.set(false)
        EventBus.getDefault().post(HomeState().apply {
            ready = false
        })
    }

    fun checkTeamInfo() {
        LogHelper.instance.i(TAG, "check team info")
        // A missing config or a logged-out user counts as no team and skips the server fetch.
        if (AppSpConfig.getInstance(App.application)?.isLoggedIn != true) {
            LogHelper.instance.i(TAG, "用户未登录")
            hasTeam.set(false)
            return
        }

        val localTeamUserInfo = localTeamUserInfo
        // Only missing team info triggers a fetch; stored team info is used as is.
        if (localTeamUserInfo?.teamInfo == null) {
            hasTeam.set(false)
            TeamManagerViewModel.instance.value.let {
                teamInfoJob?.cancel()
                // Subscribing before getTeamInfo lets that request's result reach
                // updateTeamUserInfo; only Success is handled, so errors leave hasTeam false.
                teamInfoJob = it.userInfoState.onEach { result ->
                    if (result is AsyncResult.Success) {
                        result.data?.let { teamUserInfo ->
                            LogHelper.instance.i(TAG, "team info: $teamUserInfo")
                            updateTeamUserInfo(teamUserInfo)
                        } ?: run {
                            hasTeam.set(false)
                        }
                    }
                }.launchIn(it.viewModelScope)
                it.getTeamInfo()
            }
        } else {
            hasTeam.set(true)
        }
    }

    fun isOwner(): Boolean {
        val localTeamUserInfo = localTeamUserInfo
        if (localTeamUserInfo?.teamInfo != null) {
            val isOwner = localTeamUserInfo.teamInfo!!.isOwner
            // Owner only when isOwner is exactly 1; null or any other value gives false.
            if (isOwner != null) {
                return isOwner == 1
            }
        }
        return false
    }

    /**
     * Returns false when no user info is stored or the team is permanent (-1). An expiry at 10:00
     * reads as expired only after 11:00.
     */
    fun isVipExpired(): Boolean {
        val localTeamUserInfo = localTeamUserInfo
        if (localTeamUserInfo?.userInfo != null) {
            // Counted as expired only once the expiry lies more than an hour back
            val expireTime = localTeamUserInfo.userInfo!!.teamVipExpireTime
            return expireTime != -1L && expireTime < System.currentTimeMillis() - 1000 * 60 * 60
        }
        return false
    }

    /** In a team: the stored team user has team info. */
    fun isTeamMode(): Boolean = localTeamUserInfo?.teamInfo != null

    /** The team's VIP ran out, as isVipExpired reads it; Home asks it only in team mode. */
    fun isTeamExpired(): Boolean = isVipExpired()

    /** Signed in to the team edition, in a team whose VIP has not run out: Home counts it as VIP. */
    fun isJoinTeam(): Boolean =
        AppSpConfig.getInstance(App.application)?.isLoggedIn == true && isTeamMode() && !isTeamExpired()

    /**
     * VIP only when vipStatus is exactly 2; missing user info or a null status gives false.
     */
    val isVip: Boolean
        get() {
            val localTeamUserInfo = localTeamUserInfo
            if (localTeamUserInfo?.userInfo != null) {
                val vipStatus = localTeamUserInfo.userInfo!!.vipStatus
                if (vipStatus != null) {
                    return vipStatus == 2
                }
            }
            return false
        }

    fun login(teamUserInfo: TeamUserInfo?) {
        // The token is saved and reported only when non-empty, so an empty token keeps the old
        // one, while the user info is still stored below.
        teamUserInfo?.loginToken?.takeIf { it.isNotEmpty() }?.let { loginToken ->
            ReporterHelper.reportEvent("success", "wx_login_success", "", 3)
            AppSpConfig.getInstance(App.application)?.loginToken = loginToken
        }
        teamUserInfo?.let {
            updateTeamUserInfo(it)
        }
    }

    fun updateTeamName(name: String) {
        // Edits the stored copy and writes it back; it posts no HomeState and leaves hasTeam
        // unchanged, and without team info the copy is written back unchanged.
        var teamUserInfo = AppSpConfig.getInstance(App.application)?.teamUserInfo
        teamUserInfo?.teamInfo?.name = name
        AppSpConfig.getInstance(App.application)?.teamUserInfo = teamUserInfo
    }

    fun updateTeamUserInfo(teamUserInfo: TeamUserInfo?) {
        // Null input is ignored, leaving the stored info and hasTeam as they were.
        teamUserInfo ?: return
        AppSpConfig.getInstance(App.application)?.teamUserInfo = teamUserInfo
        hasTeam.set(teamUserInfo.teamInfo != null)
        // Tell listeners whether the user now belongs to a team
        if (teamUserInfo.teamInfo == null) {
            EventBus.getDefault().post(HomeState().apply {
                ready = false
            })
        } else {
            EventBus.getDefault().post(HomeState().apply {
                ready = true
            })
        }
    }

    const val TAG = "TMM"
}
