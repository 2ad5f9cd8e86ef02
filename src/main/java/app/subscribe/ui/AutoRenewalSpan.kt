/*
 * Clickable text span; tapping it opens the auto-renewal notice dialog on its fragment.
 */
package app.subscribe.ui

import android.text.style.ClickableSpan
import android.view.View
import com.base.subscribe.module.product.MultProductFragment

class AutoRenewalSpan(val fragment: MultProductFragment) : ClickableSpan() {

    override fun onClick(widget: View) {
        fragment.showAutoRenewalNoticeDialog()
    }
}
