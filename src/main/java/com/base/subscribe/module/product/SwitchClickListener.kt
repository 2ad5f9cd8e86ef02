/*
 * Dispatches a click by integer type code to one of nine branches, casting the target, held as
 * Any, to the class each code expects. Most codes pass the target and the clicked view to a static
 * handler on that class. Code 4 calls the take-photo listener, and code 6 submits a typed invite
 * code.
 */
package com.base.subscribe.module.product

import android.view.View
import com.common.report.ReporterHelper
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.home.ui.TakePhotoOptionView
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity
import com.quarolia.zsdd.team.invite.MainInputCodeDialog
import com.tools.pay.ui.VipAccountDialog
import com.mellalin.pay.ui.SubMultiProductsFragment

// Click listener that forwards the click to one of several targets, chosen by type.
class SwitchClickListener(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Code 3 casts the target only to View before handing it to a HomeActivity handler, so any
        // View fits there. Elsewhere a mismatch throws ClassCastException, and unlisted codes fall
        // to the SubMultiProductsFragment branch.
        when (type) {
            0 -> MultProductFragment.handleSwitchClick(target as MultProductFragment, view)
            1 -> PlVerifyInputFrag.handleSwitchClick(target as PlVerifyInputFrag, view)
            2 -> HomeActivity.handleSwitchClick(target as HomeActivity, view)
            3 -> HomeActivity.handleSwitchViewClick(target as View, view)
            4 -> {
                target as TakePhotoOptionView
                target.takePhotoListener?.onTakePhotoClick()
            }
            5 -> WatermarkSaveActivity.handleSwitchClick(target as WatermarkSaveActivity, view)
            6 -> {
                target as MainInputCodeDialog
                // The click is always reported. onCodeConfirm runs only when inviteNumber holds
                // text and the callback is set, so an empty field does nothing further.
                ReporterHelper.instance.reportEvent("click", "btn", "ck_join_team_on_dialog", 3)
                if (target.binding.inviteNumber.text.isNotEmpty()) {
                    target.onCodeConfirm?.invoke(target.binding.inviteNumber.text.toString())
                }
            }
            7 -> VipAccountDialog.handleSwitchClick(target as VipAccountDialog, view)
            else -> {
                SubMultiProductsFragment.handleSwitchClick(target as SubMultiProductsFragment, view)
            }
        }
    }
}
