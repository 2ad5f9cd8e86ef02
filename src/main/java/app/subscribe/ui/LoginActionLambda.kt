/*
 * One no-argument action whose type chooses the target: 0 starts login on the feature fragment,
 * and anything else marks the phone page's selection view as selected, then submits the phone
 * number.
 */
package app.subscribe.ui

import androidx.fragment.app.Fragment
import com.base.subscribe.module.product.SubFeatureFragment
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class LoginActionLambda(val owner: Fragment, val type: Int) : () -> Unit {

    override fun invoke() {
        when (type) {
            0 -> {
                (owner as SubFeatureFragment).doLogin()
            }
            else -> {
                val plFragment = owner as PlPhoneInputFrag
                plFragment.binding?.let {
                    it.selectView?.isSelected = true
                }
                plFragment.submitPhone()
            }
        }
    }
}
