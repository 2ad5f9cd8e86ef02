/*
 * Colored span that calls clickProService on its fragment. Type 0 treats the fragment as
 * MultProductFragment and any other type treats it as VipExitDetainmentDialog, so the type and the
 * fragment must match or the cast throws.
 */
package app.subscribe.ui

import android.view.View
import androidx.fragment.app.Fragment
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.module.product.dialog.VipExitDetainmentDialog

class ProServiceClickListener(private val fragment: Fragment, x: Int, private val type: Int) : ColoredClickableSpan(x) {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                (fragment as MultProductFragment).clickProService()
            }
            else -> {
                (fragment as VipExitDetainmentDialog).clickProService()
            }
        }
    }
}
