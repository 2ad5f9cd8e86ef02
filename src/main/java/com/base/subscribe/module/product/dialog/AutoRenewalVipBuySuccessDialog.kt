package com.base.subscribe.module.product.dialog

/** The success sheet after an auto-renewing purchase: the same sheet as after a lifetime one. */
object AutoRenewalVipBuySuccessDialog {
    fun newInstance() = ForeverVipBuySuccessDialog.newInstance()
}
