/*
 * Handles a failed payment for one product index. It shows a toast chosen from the result code,
 * then reports the failure to the dialog's subCallback, if one is set, with the unchanged code and
 * message.
 */
package com.base.subscribe.dialog

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.tools.pay.entity.Sku

class PayFailureCallback(
  private val index: Int,
  private val productEntity: ProductEntity,
  private val subMultDialog: BaseSubDialog
) : Function3<Sku, Int, String, Unit> {
  override fun invoke(sku: Sku, code: Int, msg: String) {
    // Code -2 picks the cancel text. Any other code, for example -1, picks the generic error text.
    val resId = if (code == -2) {
      R.string.sub_str_vip_pay_cancel
    } else {
      R.string.str_vip_pay_error
    }
    Toast.makeText(subMultDialog.context, resId, Toast.LENGTH_SHORT).show()
    subMultDialog.subCallback?.payFailed(productEntity.createRealPayProductEntity(index), code, msg)
  }
}
