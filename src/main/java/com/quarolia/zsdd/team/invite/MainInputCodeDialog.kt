/*
 * Shows a team dialog where the user types or pastes an invite code and then confirms. Confirm
 * passes the raw field text to joinListen and cancel calls dismissListen; the lambdas read these
 * properties when clicked, so they can be assigned after construction. Paste fills the field only
 * when the clipboard text passes isCode.
 */
package com.quarolia.zsdd.team.invite

import android.content.ClipboardManager
import android.content.Context
import android.text.InputFilter

import com.common.report.ReporterHelper
import com.quarolia.resources.R
import com.quarolia.zsdd.team.TeamCommonDialog

import ui.binding.DialogMainInputCodeBinding

import java.util.regex.Pattern

/**
 * 输入邀请码
 */
class MainInputCodeDialog(context: Context) : TeamCommonDialog(context) {

    private val inputBinding : DialogMainInputCodeBinding by lazy {
        DialogMainInputCodeBinding.inflate(layoutInflater)
    }

    var joinListen : ((String) -> Unit)? = null

    var dismissListen : (() -> Unit)? = null

    init {
        setCanceledOnTouchOutside(false)
        setContent(inputBinding.root)
        setCanceledOnTouchOutside(false)
        setDialogTitle(context.getString(R.string.team_main_join_dialog_title))
        setConfirmText(context.getString(R.string.team_ok))
        setCancelText(context.getString(R.string.n_j_i))

        setOnConfirmListener {
            joinListen?.invoke(inputBinding.input.text.toString())
        }
        setOnCancelListener {
            dismissListen?.invoke()
        }

        // Typed input is capped at six characters and upper-cased, which matches the length isCode
        // requires.
        inputBinding.input.filters = arrayOf(InputFilter.LengthFilter(6), InputFilter.AllCaps())//邀请码为6位
        inputBinding.pasteButton.setOnClickListener {
            //粘贴邀请码
            val clip = getClipText()
            if (clip.isNullOrEmpty()) return@setOnClickListener
            if (isCode(clip)){
                //邀请码为6位由数字和字符组成的编码
                inputBinding.input.setText(clip)
            }
        }
    }

    /**
     * Returns the first clipboard item coerced to text, or null when there is no clip or it has no
     * items.
     */
    fun getClipText() : String?{
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val item = clipboard.primaryClip
        if(item != null && item.itemCount > 0){
            val text = item.getItemAt(0).coerceToText(context).toString()
            return text
        }
        return null
    }

    /**
     * Accepts exactly six ASCII letters or digits that include at least one of each: "AB12CD"
     * passes, "123456" and "ABCDEF" fail the lookaheads, and "AB12C" fails the length.
     */
    fun isCode(text : String) : Boolean{
        val codePattern =
            Pattern.compile("^(?![0-9]+\$)(?![a-zA-Z]+\$)[0-9A-Za-z]{6}\$")
        return codePattern.matcher(text).matches()
    }

    override fun show() {
        super.show()
        ReporterHelper.reportEvent("show", "dialog", "main_input_code_dialog", 3)
    }

}
