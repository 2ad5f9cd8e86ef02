/*
 * Callable action that clears the cached user data, then closes the given dialog.
 */
package com.mellalin.pay.ui

import android.app.Dialog
import com.mellalin.pay.PayHelper

class DismissDialogAction(val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        PayHelper.clearUserCache()
        dialog.dismiss()
    }
}
