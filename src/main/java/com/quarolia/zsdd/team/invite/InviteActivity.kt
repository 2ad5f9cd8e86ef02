/*
 * Shows the invite page, which asks the view model for share data and turns it into an invite
 * message and a code shown on screen. The shareState collector is attached before getShare() is
 * called, so the result of that request reaches the screen. The message is built from the returned
 * code and link, the app name, the locally stored nickname and the team name. Taps copy the
 * message or the code to the clipboard, or hand the message to another app through a plain-text
 * send intent.
 */
package com.quarolia.zsdd.team.invite

import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.widget.Toast

import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope

import com.common.report.ReporterHelper
import com.quarolia.resources.App
import com.quarolia.resources.R
import com.quarolia.zsdd.base.config.AppSpConfig
import com.quarolia.zsdd.team.TeamUserLocalStorage
import com.mellalin.base.utils.AsyncResult

import dagger.hilt.android.AndroidEntryPoint

import ui.binding.ToolbarTextBinding

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@AndroidEntryPoint
class InviteActivity : BaseCreateActivity() {
    private lateinit var binding: ToolbarTextBinding

    private val viewModel
            by viewModels<InviteViewModel>()

    private val sp: AppSpConfig by lazy {
        AppSpConfig.getInstance(App.application)
    }

    override fun getViewRoot(): View {
        // initView and every click handler read this lateinit binding, so it must be inflated here
        // before they run, or reading it throws.
        binding = ToolbarTextBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        super.initView()

        // The collector runs in lifecycleScope, so it stops when the activity is destroyed.
        viewModel
            .shareState
            .onEach {
                // Both texts are filled only on Success when the code, the local nickname and the
                // link are all non-null; if any is missing, both views keep whatever text the
                // layout gave them.
                if (it is AsyncResult.Success) {
                    it.data?.let { share ->
                        share.code?.let { code ->
                            TeamUserLocalStorage.localTeamUserInfo?.userInfo?.nickname?.let { name ->
                                share.link?.let { link ->
                                    binding.subtitleText.text = getString(
                                        R.string.invite_info_2, code, getString(R.string.app_name),
                                        name,
                                        TeamUserLocalStorage.localTeamUserInfo?.teamInfo?.name,
                                        link,
                                    )

                                    // dateText holds only the bare code, while subtitleText holds
                                    // the full message that has the code inside it.
                                    binding.dateText.text = code
                                }
                            }
                        }
                    }
                } else if (it is AsyncResult.Failure) {

                }
            }
            .launchIn(lifecycleScope)

        viewModel.getShare()

        binding.toolbar.run {
            setTitleColor(Color.BLACK)
            setTitleTypeFace(Typeface.DEFAULT_BOLD)
            setTitle(getString(R.string.invite_member))

            updateStatusBarHeight()
        }

        // The taps are cross-wired: tapping the code view copies the full message, and the copy
        // button copies the code.
        binding.dateText.setOnClickListener { onCopyInviteTextClick(it) }
        binding.copyButton.setOnClickListener { onCopyTeamCodeClick(it) }
        binding.shareButton.setOnClickListener { onShareClick(it) }
    }

    override fun onStart() {
        super.onStart()
        // Runs each time the page becomes visible again, so one visit can report "show" more than
        // once.
        ReporterHelper.reportEvent("show", "page", "invite_page", 3)
    }

    private fun onCopyTeamCodeClick(view: View) {
        ReporterHelper.reportEvent("click", "btn", "ck_copy_team_code_on_page", 3)

        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // Copies whatever dateText shows at the moment of the tap, which is the layout's text if
        // share data never arrived.
        clipboard.text = binding.dateText.text
        Toast.makeText(this, com.mellalin.base.R.string.copy_success, Toast.LENGTH_SHORT).show()
    }

    private fun onCopyInviteTextClick(view: View) {
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.text = binding.subtitleText.text
        Toast.makeText(this, com.mellalin.base.R.string.copy_success, Toast.LENGTH_SHORT).show()
    }

    private fun onShareClick(view: View) {
        ReporterHelper.reportEvent("click", "btn", "ck_share_team_code_on_page", 3)

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            // Sends the same full message that onCopyInviteTextClick copies.
            putExtra(Intent.EXTRA_TEXT, binding.subtitleText.text)
            type = "text/plain"
        }

        startActivity(shareIntent)
    }

    companion object
}
