/*
 * Binds the confirm view on every start. The callback is read at tap time, so one set after show
 * still runs.
 */
package com.base.subscribe.base

import android.app.Dialog
import android.content.Context
import android.view.View
import com.base.subscribe.R

/** Asks before auto-renewal is cancelled; its layout's confirm view runs the cancel. */
abstract class SubBaseCancelRenewalDialog(context: Context, theme: Int = R.style.CancelRenewalDialog) :
    Dialog(context, theme) {

    private var onClickCancelRenewal: (() -> Unit)? = null

    fun setOnClickCancelRenewal(listener: () -> Unit) {
        onClickCancelRenewal = listener
    }

    override fun onStart() {
        super.onStart()
        // If the layout has no confirm view or no callback is set, a tap does nothing. This code
        // never dismisses the dialog.
        findViewById<View>(R.id.confirm)?.setOnClickListener { onClickCancelRenewal?.invoke() }
    }
}
