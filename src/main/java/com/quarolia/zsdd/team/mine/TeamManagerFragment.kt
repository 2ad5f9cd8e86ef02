/*
 * Shows a team's members in a list and turns taps on its rows into team requests. The list is
 * built from the cached team in initView, then rebuilt whenever the view model's userInfoState
 * emits a loaded team. Taps on rows go through the view model via runRequest. Four flows,
 * collected from onCreate, update the adapter's rows in place, show toasts and post EventBus
 * events. The fragment is registered on EventBus between onCreate and onDestroy, so the other
 * screens can ask it to reload the team or rename it.
 */
package com.quarolia.zsdd.team.mine

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.common.report.ReporterHelper
import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.network.entity.Member
import com.quarolia.zsdd.network.entity.TeamInfo
import com.quarolia.zsdd.network.entity.UserInfo
import com.quarolia.zsdd.team.TeamIntroActivity
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.quarolia.zsdd.team.invite.InviteActivity
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.LogoutException
import com.mellalin.base.utils.RequestException
import com.mellalin.base.utils.runRequest
import com.mellalin.base.utils.log.LogHelper

import dagger.hilt.android.AndroidEntryPoint

import ui.binding.ContentListBinding
import event.SubscriptionRefreshEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Hilt injects this fragment through the generated Hilt_TeamManagerFragment superclass, which is
 * what lets viewModels() below get the view model.
 */
@AndroidEntryPoint
class TeamManagerFragment: Hilt_TeamManagerFragment() {

    companion object {
        private const val TAG = "TMF"
    }

    /**
     * The binding is inflated lazily from the fragment's layoutInflater on first access and then
     * kept in this property. getViewRoot and every flow collector read the same instance.
     */
    private val binding: ContentListBinding by lazy { ContentListBinding.inflate(layoutInflater)}

    override fun getViewRoot(): View = binding.root

    internal val viewModel: TeamManagerViewModel by viewModels()

    /**
     * Set only by generateViewDataList. It stays false until a team has been turned into rows, and
     * the adapter's isManager flag is compared against it.
     */
    private var isOwner = false

    /**
     * Builds the rows in a fixed order: the current user, a row with no member, the owner, then
     * each non-null entry of teamInfo.members. A team with 3 members gives 6 rows, and the result
     * never has fewer than 3.
     */
    private fun generateViewDataList(userInfo: UserInfo, teamInfo: TeamInfo): MutableList<TeamMemberPair> {
        isOwner = teamInfo.isOwner == 1
        val pairList = ArrayList<TeamMemberPair>()
        // One TeamMenuEntry instance is passed to every row. Its status is the member count plus
        // one, so 3 members give status 4; a null members list gives 1.
        val menuEntry = TeamMenuEntry(
            name = teamInfo.name ?: "",
            sortOrder = teamInfo.maxMembers ?: 0,
            status = (teamInfo.members?.size ?: 0) + 1,
            createdAt = userInfo.teamVipExpireTime
        )
        val myMember = TeamMemberItem(
            id = userInfo.id ?: 0,
            name = userInfo.teamNickname ?: "",
            isOwner = teamInfo.isOwner == 1,
            headerUrl = userInfo.avatar ?: "",
            isCurrentUser = false
        )
        pairList.add(TeamMemberPair(myMember, menuEntry))

        // This row carries only the shared menu entry and has no TeamMemberItem.
        val invitationMember = TeamMemberPair(null, menuEntry)
        pairList.add(invitationMember)

        val owner = TeamMemberItem(
            id = teamInfo.owner?.id ?: 0,
            name = teamInfo.owner?.teamNickname ?: "",
            isOwner = true,
            headerUrl = teamInfo.owner?.avatar ?: "",
            isCurrentUser = true
        )
        pairList.add(TeamMemberPair(owner, menuEntry))
        // Null entries are skipped, so they add no row and no index.
        teamInfo.members?.forEach {
            if (it == null) return@forEach
            val member = TeamMemberItem(
                id = it.id ?: 0,
                name = it.teamNickname ?: "",
                isOwner = false,
                headerUrl = it.avatar ?: "",
                isCurrentUser = false
            )
            pairList.add(TeamMemberPair(member, menuEntry))
        }
        return pairList
    }

    /**
     * Returns an empty list when the fragment has no context or the cached team user, its team or
     * its user is null. In that case isOwner is left as it was.
     */
    private fun getLocalData(): MutableList<TeamMemberPair> {
        context?:return ArrayList()
        val individualUserInfo = TeamUserLocalStorage.localTeamUserInfo?:return ArrayList()
        val teamInfo = individualUserInfo.teamInfo
        val userInfo = individualUserInfo.userInfo
        if (userInfo == null || teamInfo == null) return ArrayList()
        return generateViewDataList(userInfo, teamInfo)
    }

    override fun initView() {
        super.initView()
        binding.recyclerView.let { recyclerView ->
            recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
            // This runs before the adapter is constructed, so isManager = isOwner below already
            // reflects the cached team.
            val pairList = getLocalData()
            recyclerView.adapter = TeamManagerAdapter(
                optionListener =  object: TeamActions {

                    // This callback leaves the team. On success it shows a toast and finishes the
                    // host activity; any other result shows the failure toast.
                    override fun hideLoading() {
                        LogHelper.instance.i(TAG, "quitTeam")
                        ReporterHelper.reportEvent("click", "btn", "ck_quit_team")
                        viewModel.viewModelScope.runRequest({ viewModel.quitTeam() }, {
                            LogHelper.instance.i(TAG, "quitTeamResult : $it")
                            if (it is AsyncResult.Success) {
                                ReporterHelper.reportEvent("fail", "quit_team_success", "")
                                Toast.makeText(recyclerView.context, R.string.quit_team_success, Toast.LENGTH_SHORT).show()
                                activity?.finish()
                            } else {
                                Toast.makeText(recyclerView.context, R.string.quit_team_failed, Toast.LENGTH_SHORT).show()
                            }
                        }, false)
                    }

                    // Logs out through the view model; the result goes to LogoutResultHandler.
                    override fun logout() {
                        viewModel.viewModelScope.runRequest({ viewModel.logout() }, LogoutResultHandler(viewModel), false)
                    }

                    // This callback only reports the click and opens TeamPayActivity. No request
                    // is made here.
                    override fun showLoading() {
                        LogHelper.instance.i(TAG, "goOnPay")
                        ReporterHelper.reportEvent("click", "btn", "ck_renew_now")
                        TeamPayActivity.start(recyclerView.context, true)
                    }

                    // Sends the new team name to the view model. The outcome is handled by the
                    // teamNameState collector in onCreate.
                    override fun showError(teamName: String) {
                        LogHelper.instance.i(TAG, "update team name : $teamName")
                        viewModel.viewModelScope.runRequest({ viewModel.updateTeamName(teamName) }, TeamValueResultForwarder(viewModel, teamName), false)
                    }

                    // Sends the new user name. Its outcome is handled by the userNameState
                    // collector.
                    override fun showMessage(name: String) {
                        LogHelper.instance.i(TAG, "update user name : $name")
                        viewModel.viewModelScope.runRequest({ viewModel.updateUserName(name) }, TeamNameResultForwarder(viewModel, name), false)
                    }

                    // Removes the member with this id. The row and the cached list are updated by
                    // the removeMemberState collector.
                    override fun showTeamInfo(member: TeamMemberItem) {
                        val memberId = member.id
                        LogHelper.instance.i(TAG, "remove member : $memberId, ${member.name}")
                        ReporterHelper.reportEvent("click", "btn", "ck_remove_team_member")
                        viewModel.viewModelScope.runRequest({ viewModel.removeMember(memberId) }, UserIdResultForwarder(viewModel, memberId), false)
                    }

                }, isManager = isOwner, items = pairList)
            // generateViewDataList always yields at least 3 rows, so at this point the layout is
            // shown only when getLocalData returned an empty list.
            updateNoMembersLayout(pairList.size <= 2)
            recyclerView.adapter?.notifyDataSetChanged()
        }
        // Tapping the title opens InviteActivity, and only while the fragment is attached to a
        // context.
        binding.titleText.setOnClickListener {
            context?.let {
                it.startActivity(Intent(it, InviteActivity::class.java))
            }
        }
    }

    private fun updateNoMembersLayout(visible: Boolean) {
        binding.contentLayout.isVisible = visible
    }

    override fun parseArguments(arguments: Bundle) {
        super.parseArguments(arguments)
    }

    /**
     * The collectors are launched in the fragment's lifecycleScope, so they run until the fragment
     * is destroyed rather than with its view. Each reaches the adapter with a nullable cast and
     * does nothing while no adapter is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.userInfoState.onEach {
            when(it) {
                is AsyncResult.Initial -> {}
                is AsyncResult.Success -> {
                    val teamUserInfo = it.data
                    // A success that has no data, no team or no user leaves the current rows
                    // untouched.
                    if (teamUserInfo == null) return@onEach
                    val teamInfo = teamUserInfo.teamInfo
                    val userInfo = teamUserInfo.userInfo
                    if (userInfo == null || teamInfo == null) return@onEach
                    val pairList = generateViewDataList(userInfo, teamInfo)
                    (binding.recyclerView.adapter as TeamManagerAdapter?)?.let {
                        // generateViewDataList has set isOwner from the loaded team. Rows take the
                        // flag when they are made, so a changed flag makes them again.
                        if (it.isManager != isOwner) {
                            it.isManager = isOwner
                            binding.recyclerView.adapter = it
                        }
                        it.items.clear()
                        it.items.addAll(pairList)
                        it.notifyDataSetChanged()
                    }
                    updateNoMembersLayout(pairList.size <= 2)
                }
                is AsyncResult.Failure -> {
                    // Only a LogoutException reacts here: it opens TeamIntroActivity and posts
                    // SubscriptionRefreshEvent. Other failures are ignored.
                    if (it.error is LogoutException) {
                        context?.let {
                            TeamIntroActivity.start(it)
                            EventBus.getDefault().post(SubscriptionRefreshEvent())
                        }
                    }
                }
                else -> {}
            }
        }.launchIn(lifecycleScope)

        // Handles the result of a team-name change. A success that holds no name is reported as a
        // failure.
        viewModel.teamNameState.onEach {
            LogHelper.instance.i(TAG, "updateTeamNameResult : $it")
            when(it) {
                is AsyncResult.Initial -> {}
                is AsyncResult.Success -> {
                    val teamName = it.data
                    if (teamName == null) {
                        Toast.makeText(context, R.string.name_modification_fail, Toast.LENGTH_SHORT).show()
                    }else {
                        // The new name goes to the local store and to the adapter before the team
                        // is fetched again.
                        TeamUserLocalStorage.updateTeamName(teamName)
                        (binding.recyclerView.adapter as TeamManagerAdapter?)?.updateTeamName(teamName)
                        viewModel.getTeamInfo()
                        // This fragment subscribes to ToggleState too, so updateTeamInfo below
                        // also calls getTeamInfo, besides the direct call above.
                        EventBus.getDefault().post(ToggleState().apply { checked = true })
                    }
                }
                else -> {
                    // An error whose message parses to 9203 gets the team_name_exists toast; every
                    // other error gets the generic failure toast.
                    if (it.error is RequestException && it.error?.message?.toInt() == 9203) {
                        Toast.makeText(context, R.string.team_name_exists, Toast.LENGTH_SHORT).show()
                    }else {
                        Toast.makeText(context, R.string.name_modification_fail, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.userNameState.onEach {
            LogHelper.instance.i(TAG, "updateUsrNameResult : $it")
            when(it) {
                is AsyncResult.Initial -> {}
                is AsyncResult.Success -> {
                    val userName = it.data
                    if (userName == null) {
                        Toast.makeText(context, R.string.name_modification_fail, Toast.LENGTH_SHORT).show()
                    }else {
                        (binding.recyclerView.adapter as TeamManagerAdapter?)?.let {
                            // Index 0 is the current user's row, because generateViewDataList puts
                            // it first. Only that row is renamed and redrawn.
                            it.items[0].team?.name = userName
                            it.notifyItemChanged(0)
                        }
                        viewModel.getTeamInfo()
                        EventBus.getDefault().post(ToggleState().apply { checked = true })
                    }
                }
                else -> {
                    // Same error mapping as for the team name, including the same toasts.
                    if (it.error is RequestException && it.error?.message?.toInt() == 9203) {
                        Toast.makeText(context, R.string.team_name_exists, Toast.LENGTH_SHORT).show()
                    }else {
                        Toast.makeText(context, R.string.name_modification_fail, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }.launchIn(lifecycleScope)

        viewModel.removeMemberState.onEach {
            LogHelper.instance.i(TAG, "removeTeamMemberResult : $it")
            when(it) {
                is AsyncResult.Initial -> {}
                is AsyncResult.Success -> {
                    // The data is the removed member's id, compared as a Long against the row ids
                    // and the cached member ids.
                    val id = it.data
                    if (id == null) {
                        Toast.makeText(context, R.string.remove_team_member_failed, Toast.LENGTH_SHORT).show()
                    }else {
                        ReporterHelper.reportEvent("fail", "remove_team_member_success", "")
                        (binding.recyclerView.adapter as TeamManagerAdapter?)?.let { adapter ->
                            val removeIndex = adapter.items.indexOfFirst { pair ->
                                pair.team?.id == id
                            }
                            // When no row has that id, nothing is removed from the adapter, but
                            // the steps below still run.
                            if (removeIndex >= 0) {
                                adapter.items.removeAt(removeIndex)
                                adapter.notifyItemRemoved(removeIndex)
                            }
                            // Index 2 is the owner row in the built order. Its status is
                            // decremented only when that row exists.
                            if (adapter.items.size > 2) {
                                adapter.items[2].member?.apply { status-- }
                                adapter.notifyItemChanged(2)
                            }
                            // As in initView, the layout is shown once 2 or fewer rows remain.
                            updateNoMembersLayout(adapter.items.size <= 2)
                        }
                        Toast.makeText(context, R.string.remove_team_member_success, Toast.LENGTH_SHORT).show()
                        LogHelper.instance.i(TeamUserLocalStorage.TAG,"remove member: $id")
                        // Remove the member from the locally cached team info
                        AppSpConfig.getInstance(App.application)?.teamUserInfo?.let { teamUserInfo ->
                            val member = teamUserInfo.teamInfo?.members?.find { member: Member? ->
                                member?.id?.toLong() == id
                            }
                            // Copies the cached member list into a mutable list, drops the
                            // matching member and assigns the list back, then writes the whole
                            // team user info back to AppSpConfig.
                            teamUserInfo.teamInfo?.members = teamUserInfo.teamInfo?.members?.toMutableList()?.apply {
                               remove(member)
                            }
                            AppSpConfig.getInstance(App.application)?.teamUserInfo = teamUserInfo
                        }
                    }
                }
                else -> {
                    // Any non-success, non-initial result shows the removal-failure toast.
                    Toast.makeText(context, R.string.remove_team_member_failed, Toast.LENGTH_SHORT).show()
                }
            }
        }.launchIn(lifecycleScope)
        // Registered here and unregistered in onDestroy, so the two Subscribe methods receive
        // events for the fragment's whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Reports the page-show event on every resume, not only the first.
        ReporterHelper.reportDefault("team_manager_page_show")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each time a view is created, a fetch is started. Its result reaches the userInfoState
        // collector, which replaces the rows built from the cache.
        viewModel.getTeamInfo()
    }

    /**
     * With EventBus's default thread mode this runs on the posting thread. An unchecked event is
     * ignored.
     */
    @Subscribe
    fun updateTeamInfo(event: ToggleState) {
        if (event.checked) {
            viewModel.getTeamInfo()
        }
    }

    /**
     * Renames the team in the adapter only; a null text is ignored, and the local store and the
     * server are not touched.
     */
    @Subscribe
    fun updateTeamNameHolder(updateTeamNameHolder: TextState) {
        updateTeamNameHolder.text?.let {
            (binding.recyclerView.adapter as TeamManagerAdapter?)?.updateTeamName(it)
        }
    }

}
