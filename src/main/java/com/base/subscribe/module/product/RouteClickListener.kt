/*
 * Dispatches a view click by integer type code to one of twelve branches, casting the target, held
 * as Any, to the class that code expects. Some codes pass the target and the clicked view to a
 * static handler on that class. Others just dismiss a dialog, and code 4 reports a cancel event
 * and then notifies the ShotOptionView's listener.
 */
package com.base.subscribe.module.product

import android.view.View
import com.base.subscribe.module.product.dialog.MemberNoticeDialog
import com.common.report.ReporterHelper
import com.google.android.material.search.SearchView
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag
import com.quarolia.zsdd.home.ui.ShotOptionView
import com.quarolia.zsdd.module.watermark.ui.WatermarkEditDialog
import com.quarolia.zsdd.photo.crop.CropActivity
import com.quarolia.zsdd.team.TeamCommonDialog
import com.quarolia.zsdd.team.invite.InviteDialog
import com.quarolia.zsdd.team.mine.MyTeamActivity
import com.quarolia.zsdd.team.pay.TeamPayActivity
import com.mellalin.pay.ui.SubManagerActivity

// Click listener that forwards the click to one of several targets, chosen by type.
class RouteClickListener(
    val type: Int,
    val target: Any
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A type that does not match the target's class makes the cast throw ClassCastException on
        // click. Any value outside 0..10 falls to the last branch, which needs a
        // SubManagerActivity.
        when (type) {
            0 -> (target as SubFeatureFragment).onBackClick(view)
            1 -> (target as MemberNoticeDialog).dismiss()
            2 -> SearchView.c(target as SearchView, view)
            3 -> PlPhoneInputFrag.handleRouteClick(target as PlPhoneInputFrag, view)
            4 -> {
                target as ShotOptionView
                // The event is reported before the callback runs; when shotListener is null, only
                // the report happens.
                ReporterHelper.instance.reportEvent("click", "btn", "continuous_photo_cancel", 3)
                target.shotListener?.onCancel()
            }
            5 -> {
                target as WatermarkEditDialog
                // dismissedByClick is set before dialog.dismiss() is called, so it already holds
                // true while the dismissal runs.
                target.dismissedByClick = true
                target.dialog.dismiss()
            }
            6 -> CropActivity.handleRouteClick(target as CropActivity, view)
            7 -> (target as TeamCommonDialog).dismiss()
            8 -> (target as InviteDialog).dismiss()
            9 -> MyTeamActivity.handleRouteClick(target as MyTeamActivity, view)
            10 -> TeamPayActivity.handleRouteClick(target as TeamPayActivity, view)
            else -> {
                SubManagerActivity.handleRouteClick(target as SubManagerActivity, view)
            }
        }
    }
}
