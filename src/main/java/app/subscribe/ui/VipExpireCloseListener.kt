/*
 * Close handler for a VipExpireDialog that dismisses it, then calls clickClose on subCallback if
 * one is set.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class VipExpireCloseListener(private val dialog: VipExpireDialog) :
    (View) -> Unit {
    override fun invoke(view: View) {
        dialog.dismiss()
        dialog.subCallback?.clickClose()
    }
}
