/*
 * Routes a view click by an integer type code, casting the target to the class that code expects,
 * so the pair must match. Several branches close or finish the target. Code 0 and the default
 * branch first run the dialog's own callback and only then dismiss it. Codes 1, 3 and 4 forward
 * the target and the clicked view to static handlers.
 */
package com.base.subscribe.dialog

import android.view.View
import com.base.subscribe.module.product.SubFeatureFragment
import com.quarolia.zsdd.home.ui.TakePhotoOptionView
import com.quarolia.zsdd.team.TeamIntroActivity
import com.quarolia.zsdd.team.mine.PhotoRecordFragment
import com.xhroi.report.sdk.AppUpgradeActivity
import app.login.support.PrivacyDialog

class MultiTargetClickListener(private val type: Int, private val target: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                (target as VipBindWarnDialog).mListener.invoke()
                // target is smart-cast by the cast above, so this dismisses the same
                // VipBindWarnDialog after its listener has run.
                target.dismiss()
            }
            1 -> SubFeatureFragment.onFeatureClick(target as SubFeatureFragment, v)
            // Nothing happens when optionListener is null.
            2 -> (target as TakePhotoOptionView).optionListener?.openPhotoAlbum()
            3 -> TeamIntroActivity.onIntroClick(target as TeamIntroActivity, v)
            4 -> PhotoRecordFragment.onRecordClick(target as PhotoRecordFragment, v)
            5 -> (target as AppUpgradeActivity).finish()
            else -> {
                (target as PrivacyDialog).onConfirm?.invoke()
                // When onConfirm is null, the dialog is still dismissed.
                target.dismiss()
            }
        }
    }

}
