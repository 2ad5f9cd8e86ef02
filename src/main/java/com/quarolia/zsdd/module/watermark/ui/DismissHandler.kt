/*
 * Forwards a dismissal by kind: 0 passes the edit sheet's dismissFlag to its dismissCallback,
 * doing nothing if none is set, and every other kind hands the dialog to SubRecordActivity's
 * dismiss action.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.content.DialogInterface
import com.tools.pay.ui.SubRecordActivity

class DismissHandler(private val kind: Int, private val self: Any) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface?) {
        when (kind) {
            0 -> {
                val self = self as WatermarkEditDialog
                self.dismissCallback?.invoke(self.dismissFlag)
            }
            else -> {
                val handle = self as SubRecordActivity
                SubRecordActivity.RecordCallback.DismissAction.onDismiss(handle, dialog)
            }
        }
    }
}
