/*
 * A network error dialog with a cancel button and a retry button. Cancel only dismisses the
 * dialog, while retry dismisses it and then runs the optional callback.
 */
package com.base.subscribe.dialog

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import app.subscribe.ui.SafeShowDialog
import kotlinx.coroutines.internal.e_2

class SubNetErrorDialog(context: Context,val retryCallback: (() -> Unit)?) : SafeShowDialog(context,R.style.AppDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setCanceledOnTouchOutside(false)
        // Neither the back key nor an outside touch closes it, so the user must press one of the
        // two buttons.
        setCancelable(false)
        setContentView(R.layout.net_error_dialog_layout)
        e_2.p(findViewById<AppCompatTextView>(R.id.net_error_tv_cancel)) {
            dismiss()
        }
        e_2.p(findViewById<AppCompatTextView>(R.id.net_error_tv_retry)) {
            dismiss()
            // Runs after dismiss. When the callback is null, retry only closes the dialog.
            retryCallback?.invoke()
        }
    }

}
