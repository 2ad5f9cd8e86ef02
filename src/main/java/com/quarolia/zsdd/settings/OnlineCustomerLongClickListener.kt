/*
 * Long-click handler for the customer dialog: it shows a short toast and then copies the dialog's
 * contactPhone to the clipboard, returning true so the long press counts as handled.
 */
package com.quarolia.zsdd.settings

import android.view.View
import android.widget.Toast

import com.quarolia.resources.R
import com.translator.simple.utils.ClipboardUtils

class OnlineCustomerLongClickListener(private val customerDialog: OnlineCustomerDialog) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        //长按复制
        Toast.makeText(customerDialog.context, customerDialog.context.getString(R.string.wx_copied), Toast.LENGTH_SHORT).show()
        ClipboardUtils.copyText(customerDialog.context, customerDialog.contactPhone)
        // Returning true marks the long press as consumed, so no ordinary click fires after it.
        return true
    }
}
