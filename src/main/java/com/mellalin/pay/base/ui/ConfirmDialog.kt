/*
 * A fixed-width confirmation dialog with OK and Cancel buttons. Callers set the message and button
 * texts by resource id, and each button's text setter also controls whether that button is shown.
 * OK always dismisses the dialog. Cancel defers to cancelInterceptor, and the window blocks
 * screenshots unless PayConfig.allowScreenshot is true.
 */
package com.mellalin.pay.base.ui

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager.LayoutParams
import com.mellalin.pay.PayConfig
import com.mellalin.pay.R
import databinding.ConfirmDialogBinding
import util.DimenUtils

class ConfirmDialog(context: Context) : Dialog(context) {
    private val _binding by lazy { ConfirmDialogBinding.inflate(layoutInflater) }
    var cancelInterceptor: ((dialog: Dialog) -> Boolean)? = null

    companion object {
        /**
         * A resource id at or below this value hides the button. For example, setOkText(0) hides
         * OK, while any real resource id above 0 shows it with that text.
         */
        const val DEFAULT_STATE = 0
    }
    init {
        if (!PayConfig.allowScreenshot) {
            window?.setFlags(LayoutParams.FLAG_SECURE, LayoutParams.FLAG_SECURE)
        }
        window?.setBackgroundDrawableResource(R.color.colorTranslate)
        setContentView(_binding.root)
        // This must come after setContentView: the inflated root has no layout params until it is
        // added to the dialog's content view.
        _binding.root.layoutParams.width = DimenUtils.dpToPx(context, 266.7f)
        _binding.confirmOkBtn.setOnClickListener {
            this.dismiss()
        }
        _binding.confirmCancelBtn.setOnClickListener {
            // With no interceptor set, Cancel does nothing and the dialog stays open. An
            // interceptor that returns true also keeps it open, and one that returns false lets it
            // dismiss.
            if (cancelInterceptor == null) {
                return@setOnClickListener
            }
            if (cancelInterceptor?.invoke(this) == true) {
                return@setOnClickListener
            }
            this.dismiss()
        }
    }
    fun setMessage(resId: Int) {
        _binding.confirmMessage.setText(resId)
    }
    fun setOkText(resId: Int) {
        if (resId > DEFAULT_STATE) {
            _binding.confirmOkBtn.visibility = View.VISIBLE
            _binding.confirmOkBtn.setText(resId)
        } else {
            _binding.confirmOkBtn.visibility = View.GONE
        }
    }
    fun setCancelText(resId: Int) {
        if (resId > DEFAULT_STATE) {
            _binding.confirmCancelBtn.visibility = View.VISIBLE
            _binding.confirmCancelBtn.setText(resId)
        } else {
            _binding.confirmCancelBtn.visibility = View.GONE
        }
    }
}
