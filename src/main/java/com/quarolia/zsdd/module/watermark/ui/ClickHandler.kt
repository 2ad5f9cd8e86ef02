/*
 * Routes a click to one of three behaviours picked by kind, casting self and block to the types
 * that branch needs. A mismatched pair fails with ClassCastException on the first click, not at
 * construction.
 */
package com.quarolia.zsdd.module.watermark.ui

import android.view.View
import com.tools.pay.AlertDialogBuilder
import dialogs.GoOnDialog

class ClickHandler(private val kind: Int, private val self: Any, private val block: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            // Kind 0 runs the action on the item only while its arrowShow flag is set.
            0 -> {
                val item = self as EditItem
                @Suppress("UNCHECKED_CAST")
                val action = block as (EditItem) -> Unit
                if (item.arrowShow) {
                    action.invoke(item)
                }
            }
            1 -> {
                val listener = self as View.OnClickListener
                val builder = block as AlertDialogBuilder
                AlertDialogBuilder.dispatchClick(listener, builder, v)
            }
            else -> {
                // Any kind other than 0 or 1 lands here; the dialog is dismissed before the action
                // runs.
                val dialog = self as GoOnDialog
                @Suppress("UNCHECKED_CAST")
                val action = block as () -> Unit
                dialog.dismiss()
                action()
            }
        }
    }
}
