/*
 * Dialog that uses the CustomDialog style and shows a fixed frame layout into which callers add
 * their own view. Unless the build flag allows screenshots, FLAG_SECURE blocks capture of the
 * window. show skips a dying host activity and ignores a failed window add.
 */
package com.mellalin.base.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.mellalin.base.R
import flags.BuildFlags

open class AppDialog(context: Context) :
    Dialog(context, R.style.CustomDialog) {
    @JvmField
    val container: ViewGroup?

    init {
        if (!BuildFlags.allowScreenshots) {
            window?.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        }

        setContentView(R.layout.app_dialog)
        container = findViewById(R.id.ai_container)
    }

    fun setOnBackInvokedCallback(callback: BackInvokedListener) {
    }

    fun setView(view: View?) {
        view?.let {
            // The !! throws if the layout has no ai_container view; a null view is ignored.
            container!!.addView(it)
        }
    }

    override fun show() {
        (context as? Activity)?.let {
            // Showing a dialog on a finishing or destroyed activity would fail with a bad window
            // token, so the call simply returns.
            if (it.isFinishing || it.isDestroyed) return
        }
        try {
            super.show()
        } catch (ignore: WindowManager.BadTokenException) {
            // The dialog window could not be added; it is simply not shown.
        }
    }

    @Deprecated("Deprecated in Java")
    final override fun onBackPressed() {
        super.onBackPressed()
    }

    interface BackInvokedListener
}
