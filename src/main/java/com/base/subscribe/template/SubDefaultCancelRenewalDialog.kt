/*
 * Shows the cancel-auto-renewal layout as a dialog that closes only through its cancel button,
 * because back presses and outside touches are turned off.
 */
package com.base.subscribe.template

import android.content.Context
import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import com.base.subscribe.R
import com.base.subscribe.base.SubBaseCancelRenewalDialog

class SubDefaultCancelRenewalDialog(context: Context) : SubBaseCancelRenewalDialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before initView; otherwise findViewById cannot find the cancel view and
        // setting its listener fails.
        setContentView(R.layout.dialog_cancel_auto_renewal_layout)

        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()

    }

    private fun initView() {
        val cancelView = findViewById<AppCompatTextView>(R.id.cancel)
        cancelView.setOnClickListener {
            dismiss()
        }
    }

}
