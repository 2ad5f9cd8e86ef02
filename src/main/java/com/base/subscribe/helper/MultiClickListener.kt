/*
 * Routes a click to a screen, dialog or tab strip picked by kind, casting the stored target to the
 * type that kind expects. Dialog kinds either run the dialog's own callback and then close it, or
 * decide for themselves whether to close. The tab kind scrolls toward the tapped child. The dial
 * kind opens the phone dialer, and any unmatched kind goes to SubMultiProductsFragment.
 */
package com.base.subscribe.helper

import android.content.Intent
import android.net.Uri
import android.view.View
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.renewal.RenewalManagerActivity
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.quarolia.zsdd.camera.ShotPuzzleDialog
import com.quarolia.zsdd.home.HomeActivity
import com.quarolia.zsdd.home.ui.tab.TabScrollerView
import com.quarolia.zsdd.module.watermark.WatermarkSaveActivity
import com.quarolia.zsdd.settings.OnlineCustomerDialog
import com.quarolia.zsdd.team.invite.MainInputCodeDialog
import com.mellalin.pay.ui.SubMultiProductsFragment
import ui.dialog.MessageDialog

/**
 * 统一处理同质的共性点击事件
 */
class MultiClickListener(private val kind: Int, private val target: Any?) : View.OnClickListener {

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dialog = target as SubRenewalNoticeDialog
                val DEFAULT_TYPE = SubRenewalNoticeDialog.DEFAULT_TYPE
                // The confirm callback runs before dismiss, so it can still read the dialog's
                // state; a null callback just closes the dialog.
                dialog.onConfirm?.invoke()
                dialog.dismiss()
            }
            1 -> MultProductFragment.onClick(target as MultProductFragment, v)
            2 -> RenewalManagerActivity.onClick(target as RenewalManagerActivity, v)
            3 -> PlNoSmsFrag.onClick(target as PlNoSmsFrag, v)
            4 -> PlVerifyInputFrag.onClick(target as PlVerifyInputFrag, v)
            5 -> {
                val dialog = target as ShotPuzzleDialog
                val DEFAULT_FLAG = ShotPuzzleDialog.DEFAULT_FLAG
                dialog.onClick?.invoke()
                dialog.dismiss()
            }
            6 -> HomeActivity.onClick(target as HomeActivity, v)
            7 -> {
                target as TabScrollerView
                val INITIAL_INDEX = TabScrollerView.INITIAL_INDEX
                // The position of the tapped view among the strip's children is compared with the
                // current index to find how many steps to scroll.
                val clickedIndex = target.indexOfChild(v)
                val currentIndex = target.currentIndex
                // 按点击项与当前项的距离滚动
                if (clickedIndex != currentIndex) {
                    // For example, with current 3 and tapped 1 this calls scrollBackward(2); with
                    // tapped 5 it calls scrollForward(2); tapping the current item does nothing.
                    if (clickedIndex < currentIndex) {
                        target.scrollBackward(currentIndex - clickedIndex)
                    } else {
                        target.scrollForward(clickedIndex - currentIndex)
                    }
                }
            }
            8 -> WatermarkSaveActivity.onClick(target as WatermarkSaveActivity, v)
            9 -> {
                val dialog = target as OnlineCustomerDialog
                val DEFAULT_FLAGS = OnlineCustomerDialog.DEFAULT_FLAGS
                val context = dialog.context
                val phone = dialog.contactPhone
                try {
                    // ACTION_DIAL only fills in the number on the dialer screen, so the call is
                    // not placed until the user confirms it there.
                    val intent = Intent(Intent.ACTION_DIAL)
                    intent.data = Uri.parse("tel:$phone")
                    context.startActivity(intent)
                } catch (e: Exception) {
                    // 无法打开拨号界面时忽略
                }
            }
            10 -> {
                val dialog = target as MainInputCodeDialog
                val INITIAL_VALUE = MainInputCodeDialog.INITIAL_VALUE
                // This invokes only the dismiss callback and leaves the dialog itself open;
                // whether it closes depends on that callback.
                dialog.dismissListen?.invoke()
            }
            11 -> {
                val dialog = target as MessageDialog
                val DEFAULT_STYLE = MessageDialog.DEFAULT_STYLE
                // An interceptor that returns true keeps the dialog open; with no interceptor the
                // result counts as false and the dialog closes.
                if (!(dialog.keyInterceptor?.invoke(dialog) ?: false)) {
                    dialog.dismiss()
                }
            }
            else -> SubMultiProductsFragment.onClick(target as SubMultiProductsFragment, v)
        }
    }
}
