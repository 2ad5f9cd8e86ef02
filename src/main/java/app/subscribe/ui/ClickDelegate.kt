package app.subscribe.ui

import android.view.View
import com.base.subscribe.module.login.ALiLoginActivity
import com.base.subscribe.module.product.MultProductFragment

/**
 * Kind 0 needs a MultProductFragment target, and any other kind an ALiLoginActivity. baseValue
 * passes straight to ColoredClickableSpan.
 */
class ClickDelegate(baseValue: Int, private val kind: Int, private val target: Any) :
    ColoredClickableSpan(baseValue) {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (target as MultProductFragment).clickProService()
            else -> (target as ALiLoginActivity).clickProtocol()
        }
    }

}
