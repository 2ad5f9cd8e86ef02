/*
 * Marks the renewal check box in the helper's root view, then starts payment for the stored
 * product and list position.
 */
package app.subscribe.ui

import android.view.View
import android.widget.CheckBox
import com.base.subscribe.R
import com.base.subscribe.bean.ProductEntity
import com.base.subscribe.helper.SubBaseHelper

class CheckAndPayAction(private val helper: SubBaseHelper,
                        private val entity: ProductEntity,
                        private val position: Int
) : () -> Unit {
    override fun invoke() {
        val checkBox = helper.rootView?.findViewById<View>(R.id.sub_renewal_check_box)

        // A CheckBox gets isChecked and any other view with that id gets isSelected; if the root
        // or the view is missing, the mark is skipped but payment still runs.
        if (checkBox is CheckBox) {
            checkBox.isChecked = true
        } else {
            checkBox?.isSelected = true
        }
        helper.handlePay(entity, position)
    }
}
