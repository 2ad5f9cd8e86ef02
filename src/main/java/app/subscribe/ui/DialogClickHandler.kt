/*
 * One callback whose type picks the action: 0 forwards an ad button click from the exit dialog,
 * and any other value handles a failed single-product load.
 */
package app.subscribe.ui

import androidx.fragment.app.Fragment
import com.base.subscribe.module.product.SingleProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class DialogClickHandler(val owner: Fragment, val type: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                owner as VipExitDetainmentDialog
                owner.adCallback?.onAdButtonClick()
            }
            else -> {
                // The value must be a Throwable here; any other type throws ClassCastException.
                val throwable = value as Throwable
                owner as SingleProductFragment
                owner.hideLoading()
                Logger.log("SingleProductFragment", "initData() 异常 = ${throwable.message ?: ""}")
                owner.showNetErrorDialog()
            }
        }
    }
}
