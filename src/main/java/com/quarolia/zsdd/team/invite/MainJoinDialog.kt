/*
 * Shows a confirmation dialog with the given name and group texts before joining. Confirm and
 * cancel call joinListen and dismissListen, which are read at click time, so they may be set after
 * construction, and each show call logs a display event.
 */
package com.quarolia.zsdd.team.invite

import android.content.Context

import com.common.report.ReporterHelper
import com.quarolia.zsdd.team.TeamCommonDialog

import ui.binding.DialogMainJoinBinding

/**
 * 加入协作组
 */
class MainJoinDialog(context: Context , name : String , group : String) : TeamCommonDialog(context) {

    private val joinBinding : DialogMainJoinBinding by lazy {
        DialogMainJoinBinding.inflate(layoutInflater)
    }

    var joinListen : (() -> Unit)? = null

    var dismissListen : (() -> Unit)? = null

    init {
        setContent(joinBinding.root)
        setCanceledOnTouchOutside(false)
        joinBinding.nameText.text = name
        joinBinding.groupText.text = group

        setOnCancelListener {
            dismissListen?.invoke()
        }
        setOnConfirmListener {
            joinListen?.invoke()
        }
    }

    override fun show() {
        super.show()
        ReporterHelper.reportEvent("show", "dialog", "main_join_dialog", 3)
    }

}
