/*
 * Finishes a payment by checking refreshed user info. A VIP user counts as success, so the dialog
 * is closed if it is showing, a toast is shown and paySuccess is reported. A null or non-VIP user
 * is reported through payFailed with code -1.
 */
package com.base.subscribe.dialog

import android.widget.Toast
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.bean.UserInfo
import kotlinx.coroutines.internal.e_2

class PayQueryCallback(
    private val index: Int,
    private val productEntity: ProductEntity,
    private val subMultDialog: BaseSubDialog
) : Function1<UserInfo?, Unit> {

    override fun invoke(info: UserInfo?) {
        // Null info counts as not VIP.
        val vip = (info != null) && info.isVip
        val index = index
        val entity = productEntity
        val dialog = subMultDialog
        if (vip) {
            // Dismisses only a visible dialog. The state-loss variant avoids the exception a
            // normal dismiss throws after the host has saved its state.
            if (dialog.dialog?.isShowing == true) {
                dialog.dismissAllowingStateLoss()
            }
            val ctx = dialog.context
            Toast.makeText(ctx, R.string.str_vip_pay_suc, Toast.LENGTH_SHORT).show()
            e_2.l(index)
            dialog.subCallback?.paySuccess(entity.createRealPayProductEntity(index))
        } else {
            // context is null once the fragment is detached, so the message falls back to an empty
            // string.
            val msg = dialog.context?.getString(R.string.string_pay_qurey_user_info_error) ?: ""
            dialog.subCallback?.payFailed(entity.createRealPayProductEntity(index), -1, msg)
        }
    }
}
