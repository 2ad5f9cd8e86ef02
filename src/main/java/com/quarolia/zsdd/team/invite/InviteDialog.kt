/*
 * Builds a full-screen invite dialog from a team name, code, nickname and download link passed in
 * by the caller. Its init block inflates the layout, sets the width, writes the invite message
 * once and attaches the copy, share, confirm and close actions. Every dismiss path hands a
 * non-empty edited team name back to the caller's callback. show() skips the dialog when the host
 * activity is finishing or destroyed.
 */
package com.quarolia.zsdd.team.invite

import android.app.Activity
import android.app.Dialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.WindowManager
import android.widget.Toast

import com.common.report.ReporterHelper
import com.quarolia.resources.BuildConfigFlags
import com.quarolia.resources.R
import com.mellalin.base.utils.DensityUtils

import databinding.InviteDialogBinding

class InviteDialog(
    context: Context,
    teamName: String,
    code: String,
    wxName: String,
    downLink: String,
    editTeamNameListen: ((String) -> Unit)?
) : Dialog(
    context,
    R.style.FullScreenDialogStyle
) {
    /**
     * Starts as the constructor's callback and can be replaced later; dismiss() reads whichever
     * value is set then.
     */
    var editTeamNameListen: ((String) -> Unit)? = null

    private val bindingLazy = lazy {
        InviteDialogBinding.inflate(layoutInflater)
    }
    val binding by bindingLazy

    init {
        // Block screenshots unless screen capture is allowed
        if (!BuildConfigFlags.isDebug) {
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
            )
        }
        setContentView(binding.root)

        this.editTeamNameListen = editTeamNameListen

        // Sets a fixed width of 313.33 dp, converted to pixels for this device, overriding the
        // width the root got when it was set as content.
        binding.root.layoutParams.width = DensityUtils.dpToPx(context, 313.33f)

        binding.nameInput.setText(teamName)
        binding.codeText.text = code
        binding.codeText.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_copy_team_code_on_dialog", 3)

            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Copies the constructor's code rather than the view's text, so the copy stays right
            // even if codeText is changed later.
            clipboard.text = code
            Toast.makeText(context, com.mellalin.base.R.string.copy_success, Toast.LENGTH_SHORT).show()
        }
        // Built once from the starting team name, so later edits in nameInput do not change the
        // text that is copied or shared.
        binding.messageText.text = context.getString(
            R.string.invite_info_2,
            code,
            context.getString(R.string.app_name),
            wxName,
            binding.nameInput.text,
            downLink
        )
        binding.confirmButton.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_dialog_join_team", 3)

            // Goes through the overridden dismiss(), so confirming also reports the edited team
            // name.
            dismiss()
        }

        binding.linkButton.setOnClickListener {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.text = binding.messageText.text
            Toast.makeText(context, com.mellalin.base.R.string.copy_success, Toast.LENGTH_SHORT).show()
        }

        binding.closeIcon.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_dialog_invite_close", 3)

            dismiss()
        }

        binding.shareIcon.setOnClickListener {
            ReporterHelper.reportEvent("click", "btn", "ck_share_invite_dialog", 3)

            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, binding.messageText.text)
                type = "text/plain"
            }

            context.startActivity(shareIntent)
        }
    }

    override fun show() {
        (context as? Activity)?.let {
            // If the context is not an Activity, this check is skipped.
            if (it.isFinishing || it.isDestroyed) {
                return
            }
        }
        try {
            // The event is reported before super.show(), so it is logged even when showing then
            // fails with BadTokenException, which is swallowed.
            ReporterHelper.reportEvent("show", "dialog", "invite_dialog", 3)

            super.show()
        } catch (e: WindowManager.BadTokenException) {
        }
    }

    override fun dismiss() {
        // The callback fires on every dismissal with a non-empty name, including close and
        // confirm, even when the name was not changed.
        val teamNameValue = binding.nameInput.text.toString()
        if (teamNameValue.isNotEmpty()) {
            editTeamNameListen?.invoke(teamNameValue)
        }
        super.dismiss()
    }

    companion object {
        const val DEFAULT_VALUE: Int = 0
    }
}
