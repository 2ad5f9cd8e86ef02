/*
 * Routes a view click by an integer type code: the code picks a branch and the target is cast to
 * that branch's class, so a mismatched pair throws ClassCastException. Codes 0 and 4 act on the
 * target directly, while 1, 2, 3, 5 and any other value pass the target and the clicked view to a
 * static handler.
 */
package com.base.subscribe.dialog

import android.view.View
import com.base.subscribe.module.product.MultProductFragment
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.home.ui.TakePhotoOptionView
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity
import com.tools.pay.ui.VipAccountDialog

class DismissClickListener(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> (target as VipBindWarnDialog).dismiss()
            1 -> MultProductFragment.onProductClick(target as MultProductFragment, v)
            2 -> PlVerifyInputFrag.onVerifyClick(target as PlVerifyInputFrag, v)
            3 -> HomeActivity.onHomeClick(target as HomeActivity, v)
            // A null optionListener makes this click a no-op.
            4 -> (target as TakePhotoOptionView).optionListener?.uploadBack()
            5 -> WatermarkSaveActivity.onSaveClick(target as WatermarkSaveActivity, v)
            else -> VipAccountDialog.onAccountClick(target as VipAccountDialog, v)
        }
    }

}
