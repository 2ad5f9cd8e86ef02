/*
 * Handles clicks in the invite flow: from 0 logs an event and shares the dialog's invite code as
 * plain text through ACTION_SEND, and any other value forwards the click to
 * AlertDialogBuilder.notifyClick. flag and obj must be castable to the types the chosen branch
 * expects.
 */
package com.quarolia.zsdd.team.invite

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View

import com.common.report.ReporterHelper
import com.tools.pay.AlertDialogBuilder

/**
 * 点击事件：0 为分享团队邀请码，其余交给弹框处理
 */
class InviteClickListener(private val flag : Any , private val obj : Dialog , private val from : Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when(from){
            0 -> {
                val context = flag as Context

                // obj is declared as Dialog, but here it must be an InviteDialog so that its code
                // field can be read.
                val dialog = obj as InviteDialog
                ReporterHelper.reportEvent("click", "btn", "ck_share_team_code_on_dialog", 3)
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, dialog.binding.code.text)
                sendIntent.type = "text/plain"
                context.startActivity(sendIntent)
            }

            else -> {
                AlertDialogBuilder.notifyClick(flag as View.OnClickListener, obj as AlertDialogBuilder, v)
            }
        }
    }
}
