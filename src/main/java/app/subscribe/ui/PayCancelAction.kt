/*
 * Reports a cancelled payment (code 4000, the page source), then closes the hosting activity.
 */
package app.subscribe.ui

import com.base.subscribe.module.product.MultProductFragment

class PayCancelAction(val fragment: MultProductFragment) : () -> Unit {

    override fun invoke() {
        fragment.subCallback?.payFailed(fragment.mSource, null, 4000, "cancel")
        fragment.activity?.finish()
    }
}
