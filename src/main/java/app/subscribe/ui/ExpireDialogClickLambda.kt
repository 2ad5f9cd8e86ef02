package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.product.dialog.VipExpireDialog

/** Kind 0, the dialog's subscribe button: pays for its exit product on the product's channel. */
class ExpireDialogClickLambda(private val dialog: VipExpireDialog, private val kind: Int) : (View) -> Unit {
    override fun invoke(view: View) {
        dialog.clickPay(dialog.exitProduct, dialog.getPayChannel())
    }
}
