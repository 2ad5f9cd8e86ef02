/*
 * Click handler that forwards any view click to the dialog's ad callback, or does nothing when
 * that callback is null.
 */
package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

class AdButtonClickListener(private val dialog: VipExpireDialog) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.adCallback?.onAdButtonClick()
    }
}
