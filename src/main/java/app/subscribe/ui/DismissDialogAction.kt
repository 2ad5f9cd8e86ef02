/*
 * View callback that ignores the clicked view and dismisses the held AutoRenewalNoticeDialog.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.dialog.AutoRenewalNoticeDialog

class DismissDialogAction(private val dialog: AutoRenewalNoticeDialog) : (View) -> Unit {
    override fun invoke(v: View) {
        dialog.dismiss()
    }
}
