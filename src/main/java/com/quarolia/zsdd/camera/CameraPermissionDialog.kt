/*
 * Shows a fixed-width dialog whose text is built from a title resource and the app name. Tapping
 * the confirm text calls the listener and then cancels the dialog. show() does nothing over a
 * finishing or destroyed Activity, and it drops the bad-token error raised when the window is
 * already gone.
 */
package com.quarolia.zsdd.camera

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.WindowManager
import androidx.annotation.StringRes
import com.quarolia.resources.BooleanConstants
import com.quarolia.resources.R
import com.mellalin.base.utils.DensityUtils
import ui.binding.TextPairBinding

class CameraPermissionDialog(
    context: Context,
    private val listener: OnConfirmListener,
    @StringRes title: Int
) : Dialog(context, R.style.DialogActivity) {

    private val binding by lazy {
        TextPairBinding.inflate(layoutInflater)
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    init {
        if (!BooleanConstants.DEFAULT_VALUE) {
            window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }
        setContentView(binding.root)
        // This runs after setContentView, which gives the root view its layout params. The width
        // is given in dp and converted to pixels for this display.
        binding.root.layoutParams.width = DensityUtils.dpToPx(context, 266.67F)

        // The title resource is a format string, and its placeholder receives the app name.
        binding.secondText.text = context.getString(title, context.getString(R.string.app_name))
        binding.firstText.setOnClickListener(::onClick)
    }

    override fun show() {
        (context as? Activity)?.run {
            if (isFinishing || isDestroyed) {
                return
            }
        }

        try {
            super.show()
        } catch (e: WindowManager.BadTokenException) {
            // The window token is no longer valid, so the dialog is not shown
        }
    }

    private fun onClick(view: View) {
        // The listener runs before cancel(), so it sees the dialog while it is still showing.
        listener.onConfirm()
        cancel()
    }

    interface OnConfirmListener {

        fun onConfirm()
    }
}
