/*
 * Shows the user's team on two swipeable pages, backed by a ViewPager2 and a tab strip linked to
 * it. The toolbar leads back, to team settings and to the invite screen. After a payment, the
 * activity collects the view model's share state, requests share info and opens InviteDialog,
 * whose callback asks the view model to rename the team. A successful rename is written to local
 * storage and broadcast on the EventBus. This activity is itself a subscriber, so it refreshes its
 * own title from storage; it registers in onCreate and unregisters in onDestroy.
 */
package com.quarolia.zsdd.team.mine

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.common.report.ReporterHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.team.TeamSetting
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.quarolia.zsdd.team.invite.InviteActivity
import com.quarolia.zsdd.team.invite.InviteDialog
import com.quarolia.zsdd.team.invite.InviteViewModel
import com.mellalin.base.BaseActivity
import com.mellalin.base.BaseFragment
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.RequestException
import com.mellalin.base.utils.StatusBarUtils
import dagger.hilt.android.AndroidEntryPoint
import ui.binding.SingleTextBinding
import ui.binding.TabPagerPanelBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@AndroidEntryPoint
class MyTeamActivity : Hilt_MyTeamActivity() {
    companion object {
        /**
         * Intent extra key read into isPaySuccess; when the extra is absent it defaults to false,
         * so initView skips fromPaySuccess.
         */
        const val key_is_pay = "is_pay"
    }

    private val titles by lazy {
        arrayOf(
            getString(R.string.t_r_t),
            getString(R.string.t_t)
        )
    }
    /**
     * Both fragments are created once per activity instance, and the adapter returns them by
     * position. Their order must match titles: position 0 pairs with titles[0].
     */
    private val fragments = arrayOf<BaseFragment>(PhotoRecordFragment(), TeamManagerFragment())
    private val binding by lazy { TabPagerPanelBinding.inflate(layoutInflater) }

    private val viewModel: InviteViewModel by viewModels()
    private val sp by lazy { AppSpConfig.getInstance(App.application) }
    private val isPaySuccess by lazy { intent.getBooleanExtra(key_is_pay, false) }

    override fun getViewRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        binding.navLeft.setOnClickListener {
            finish()
        }
        binding.navRight.setOnClickListener {
            startActivity(Intent(this, TeamSetting::class.java))
        }
        binding.teamToolbar.setOnClickListener {
            startActivity(Intent(this, InviteActivity::class.java))
        }
        binding.titleDivider.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)
        // With only two pages, a limit of 2 keeps both fragments created while the user swipes
        // between them.
        binding.viewPager.offscreenPageLimit = 2
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int {
                return fragments.size
            }

            override fun createFragment(position: Int): Fragment {
                return fragments[position]
            }
        }
        // The title is set only when cached team info and its name are non-null; otherwise the
        // layout's own text stays.
        TeamUserLocalStorage.localTeamUserInfo?.teamInfo?.let {
            it.name?.let { binding.navTitle.text = it }
        }
        val tabLayout = binding.tabLayout
        tabLayout.tabRippleColor = null
        // Restyles each tab's custom view: the selected tab gets 15.33sp bold, the others 13.33sp
        // normal, all black. Reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val tv = SingleTextBinding.bind(it).simpleTextView
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15.33f)
                    tv.setTextColor(Color.BLACK)
                    tv.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.customView?.let {
                    val tv = SingleTextBinding.bind(it).simpleTextView
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.33f)
                    tv.setTextColor(Color.BLACK)
                    tv.typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })

        // Gives each tab a custom view inflated from text_title_item with titles[position]. The
        // selection listener depends on this view, since it rebinds it through SingleTextBinding.
        TabLayoutMediator(tabLayout, binding.viewPager) { tab, position ->
            val bindingTab = SingleTextBinding.bind(layoutInflater.inflate(R.layout.text_title_item, null, false))
            val title = titles[position]
            bindingTab.simpleTextView.text = title
            tab.customView = bindingTab.root
        }.attach()

        binding.teamToolbar.setOnClickListener {
            startActivity(Intent(this, InviteActivity::class.java))
        }
        if (isPaySuccess) {
            fromPaySuccess()
        }
    }


    fun fromPaySuccess() {
        // The collector is started before getShare is called, so the share result is picked up
        // when it arrives. A Failure is ignored.
        viewModel.shareState.onEach { shareResult ->
            if (shareResult is AsyncResult.Success) {
                shareResult.data?.let { shareInfo ->
                    val code = shareInfo.code ?: return@let
                    val link = shareInfo.link ?: return@let
                    val localTeamUserInfo = TeamUserLocalStorage.localTeamUserInfo ?: return@let
                    val nickname = localTeamUserInfo.userInfo?.nickname ?: return@let
                    // If the team has no name, a formatted string that includes the invite code is
                    // shown instead.
                    val teamName = localTeamUserInfo.teamInfo?.name ?: getString(R.string.not_name_by_code_team, code)
                    // The edited name goes to updateTeamName, and its outcome arrives through the
                    // nameState collector set up in onCreate.
                    InviteDialog(this, teamName, code, nickname, link) { teamName ->
                        viewModel.updateTeamName(teamName)
                    }.show()
                    return@onEach
                }
            } else if (shareResult is AsyncResult.Failure) {
                return@onEach
            }
        }.launchIn(lifecycleScope)
        viewModel.getShare()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.nameState.onEach { result ->
            if (result is AsyncResult.Success) {
                // A null result is stored as an empty name.
                TeamUserLocalStorage.updateTeamName(result.data ?: "")
                // The ToggleState with checked = true is also received by this activity's
                // updateTeamTitle, which refreshes the title.
                EventBus.getDefault().post(ToggleState().apply { checked = true })
                EventBus.getDefault().post(TextState().apply { text = result.data ?: "" })
            } else if (result is AsyncResult.Failure) {
                val err = result.error
                if (err is RequestException) {
                    // The exception message is read as an integer code; a null message gives 0.
                    // Code 9203 shows not_you_super, and any other code shows network_error.
                    val code = err.message?.toInt() ?: 0
                    if (code == 9203) {
                        Toast.makeText(this, R.string.not_you_super, Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
                    }
                } else {
                    Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show()
                }
            }
        }.launchIn(lifecycleScope)
        // Registering here is paired with unregistering in onDestroy, so the bus never holds a
        // destroyed activity.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to the screen after it was hidden reports the
        // event again.
        ReporterHelper.report("my_team_page_show")
    }

    /**
     * The title is read back from TeamUserLocalStorage rather than from the event. Unchecked
     * events are ignored, and a missing name clears the title.
     */
    @Subscribe
    public fun updateTeamTitle(event: ToggleState) {
        if (event.checked) {
            binding.navTitle.text = TeamUserLocalStorage.localTeamUserInfo?.teamInfo?.name ?: ""
        }
    }
}
