/*
 * Shows the team introduction page and routes the user onward from its action button. A tap
 * reports a click event; a logged-in user then goes straight to TeamPayActivity, while anyone else
 * triggers payViewModel.login(). The login result arrives through payViewModel.userInfoState,
 * which is collected in onCreate. On success the user goes to MyTeamActivity when team info
 * exists, or to TeamPayActivity otherwise, and this page closes either way; an auth failure shows
 * a toast and a logout failure finishes the page. A page-view event is reported on every onStart.
 */
package com.quarolia.zsdd.team

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.common.report.ReporterHelper
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.team.mine.MyTeamActivity
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.quarolia.zsdd.team.pay.TeamPayViewModel
import com.tools.pay.huawei.R
import com.mellalin.base.BaseTranslateStatusBarActivity
import com.mellalin.base.ui.FontTextView
import com.mellalin.base.utils.AsyncResult
import com.mellalin.base.utils.AuthException
import com.mellalin.base.utils.LogoutException
import com.mellalin.base.utils.StatusBarUtils
import ui.binding.ListCellBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TeamIntroActivity : BaseTranslateStatusBarActivity() {

    // Inflates the page layout and binds its child views.
    private val binding by lazy<ListCellBinding> {
        val view = layoutInflater.inflate(R.layout.a_t_i, null, false)
        var id = R.id.btn_go
        val titleText = ViewBindings.findChildViewById<FontTextView>(view, id)
        if (titleText != null) {
            id = R.id.iv_back
            val icon = ViewBindings.findChildViewById<ImageView>(view, id)
            if (icon != null) {
                id = R.id.iv_desc_1
                if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                    id = R.id.iv_desc_2
                    if (ViewBindings.findChildViewById<ImageView>(view, id) != null) {
                        id = R.id.space_statusbar
                        val divider = ViewBindings.findChildViewById<View>(view, id)
                        if (divider != null) {
                            id = R.id.tv_title
                            val subtitleText = ViewBindings.findChildViewById<FontTextView>(view, id)
                            if (subtitleText != null) {
                                id = R.id.tx_team_intro_desc_2
                                if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                    id = R.id.tx_team_intro_desc_3
                                    if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                        id = R.id.tx_team_intro_desc_4
                                        if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                            id = R.id.tx_team_intro_desc_5
                                            if (ViewBindings.findChildViewById<FontTextView>(view, id) != null) {
                                                return@lazy ListCellBinding(
                                                    view as ConstraintLayout,
                                                    titleText,
                                                    icon,
                                                    divider,
                                                    subtitleText
                                                )
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * viewModels() scopes this to the Activity, so the instance and its userInfoState survive
     * configuration changes.
     */
    private val payViewModel: TeamPayViewModel by viewModels()

    override fun getViewRoot(): View {
        return binding.root
    }

    override fun initView() {
        super.initView()
        // One bound view is sized to the status-bar height, so the content starts below a
        // translucent status bar.
        binding.listCellTopLine.layoutParams.height = StatusBarUtils.getStatusBarHeight(this)

        val company = getString(R.string.a_n)
        binding.listCellValue.text = getString(R.string.t_i_d_1, company)
        binding.listCellTitle.setOnClickListener {
            ReporterHelper.reportEvent(
                "click",
                "btn",
                "ck_experience_now",
                3
            )

            // A null AppSpConfig instance fails the == true check and counts as logged out, which
            // takes the login path.
            val sp = AppSpConfig.getInstance(this)
            if (sp?.isLoggedIn == true) {
                TeamPayActivity.start(this, false)
                // finish removes this page from the back stack, so pressing back on the pay screen
                // does not return here.
                finish()
            } else {
                payViewModel.login()
            }
        }
        binding.listCellIcon.setOnClickListener {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Collection runs in lifecycleScope, so it stays active until the Activity is destroyed,
        // including while the Activity is stopped.
        payViewModel.userInfoState.onEach {
            when (it) {
                is AsyncResult.Failure -> {
                    // Failures other than AuthException and LogoutException match no branch and
                    // are ignored.
                    when (val error = it.error) {
                        is AuthException -> {
                            Toast.makeText(
                                this,
                                R.string.t_w_l_f,
                                Toast.LENGTH_SHORT
                            ).show()
                        }

                        is LogoutException -> {
                            finish()
                        }
                    }
                }

                is AsyncResult.Success -> {
                    // data may be null, and a null data or a null teamInfo both lead to the pay
                    // page.
                    if (it.data?.teamInfo != null) {
                        val intent = Intent(this, MyTeamActivity::class.java)
                        intent.putExtra("is_pay", false)
                        startActivity(intent)
                    } else {
                        TeamPayActivity.start(this, false)
                    }
                    finish()
                }

                else -> {}
            }

        }.launchIn(lifecycleScope)
    }

    override fun onStart() {
        super.onStart()
        // This runs on every onStart, so coming back to this page from another Activity reports
        // the page view again.
        ReporterHelper.reportEvent(
            "show",
            "page",
            "team_intro_page",
            3
        )
    }

    companion object {
        private const val TAG = "TEI"

        /**
         * Starts the page with a plain Intent that carries no extras.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, TeamIntroActivity::class.java))
        }
    }
}
