/*
 * Pay-button action for VipExitDetainmentDialog. When the agreement box is ticked, it resolves the
 * pay channel for the product, logs and tracks a pay_click event, then starts payment. Otherwise
 * it only shows the member notice dialog.
 */
package app.subscribe.ui

import analytics.Tracker
import android.view.View
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class ExitPayClickHandler(private val dialog: VipExitDetainmentDialog, private val entity: ProductEntity):(View)->Unit {
    override fun invoke(p: View) {
        if (dialog.viewBinding.cbAgreement.isChecked) {
            val payChannel = dialog.getPayChannel(entity)
            LogUtil.print("XhReport", "event = pay_click")
            Tracker.onEvent("pay_click")
            dialog.clickPay(entity, payChannel)
        } else {
            dialog.showMemberNoticeDialog()
        }
    }
}
