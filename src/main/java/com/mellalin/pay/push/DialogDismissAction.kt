/*
 * Calls DialogUtils.dismiss with the stored context, ignores the dialog it is given, and returns
 * false.
 */
package com.mellalin.pay.push

import android.app.Dialog
import android.content.Context

class DialogDismissAction(private val context: Context) : (Dialog) -> Boolean {
    override fun invoke(dialog: Dialog): Boolean {
        DialogUtils.dismiss(context)
        return false
    }
}
