/*
 * Routes one click to a screen or dialog picked by the integer kind, casting the stored listener
 * object to the type that kind expects. Kinds 0, 8 and 11 only dismiss their dialog. Kind 9 pastes
 * clipboard text into a code input. The other numbered kinds pass the clicked view to a static
 * handler on the target class, and any unmatched kind goes to SubMultiProductsFragment. The
 * creator must pair each kind with an object of the matching type, or the cast throws
 * ClassCastException when the click happens.
 */
package com.base.subscribe.helper

import android.view.View
import com.callaren.phonelogin.login.HwLoginFrag
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.quarolia.resources.AboutActivity
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.image.ImageDisplayActivity
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity
import com.quarolia.zsdd.photo.picker.MediaPickerActivity
import com.quarolia.zsdd.settings.OnlineCustomerDialog
import com.quarolia.zsdd.team.invite.MainInputCodeDialog
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.mellalin.pay.ui.SubMultiProductsFragment
import ui.dialog.MessageDialog

/**
 * 统一处理零散的单一点击事件
 */
class ActionClickListener(private val listener: View.OnCreateContextMenuListener, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = listener as SubRenewalNoticeDialog
                val DEFAULT_TYPE = SubRenewalNoticeDialog.DEFAULT_TYPE
                dialog.dismiss()
            }
            1 -> HwLoginFrag.onClick(listener as HwLoginFrag, v)
            2 -> PlPhoneInputFrag.onClick(listener as PlPhoneInputFrag, v)
            3 -> AboutActivity.onClick(listener as AboutActivity, v)
            4 -> HomeActivity.onTitleClick(listener as HomeActivity, v)
            5 -> ImageDisplayActivity.onClick(listener as ImageDisplayActivity, v)
            6 -> WatermarkSaveActivity.onTitleClick(listener as WatermarkSaveActivity, v)
            7 -> MediaPickerActivity.onClick(listener as MediaPickerActivity, v)
            8 -> {
                val dialog = listener as OnlineCustomerDialog
                val DEFAULT_FLAGS = OnlineCustomerDialog.DEFAULT_FLAGS
                dialog.dismiss()
            }
            9 -> {
                val dialog = listener as MainInputCodeDialog
                val INITIAL_VALUE = MainInputCodeDialog.INITIAL_VALUE
                // The clipboard text is copied into the code field only when it is non-null and
                // isCode accepts it; otherwise the click does nothing.
                dialog.clipText?.let { if (dialog.isCode(it)) dialog.binding2.codeInput.setText(it) }
            }
            10 -> TeamPayActivity.onClick(listener as TeamPayActivity, v)
            11 -> {
                val dialog = listener as MessageDialog
                val DEFAULT_STYLE = MessageDialog.DEFAULT_STYLE
                dialog.dismiss()
            }
            else -> SubMultiProductsFragment.onSecondaryClick(listener as SubMultiProductsFragment, v)
        }
    }
}
