/*
 * Zero-argument function whose opcode, fixed at construction, decides both how the stored object t
 * is cast and what runs on invoke. Opcodes 0, 1 and 3 and the else branch do side work and return
 * Unit. Opcode 2 inflates the no-SMS layout and returns the built NoSmsActivityBinding, so the
 * caller has to cast the result according to the opcode.
 */
package app.subscribe.ui

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import app.login.support.NoSmsActivityBinding
import com.base.subscribe.module.product.MultProductFragment
import com.base.subscribe.widget.banner.indictor.BaseBannerIndicator
import com.callaren.phonelogin.PhoneLoginHelper
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.PlNoteLoginActivity
import com.callaren.phonelogin.page.fragment.PlNoSmsFrag
import com.callaren.phonelogin.page.fragment.PlPhoneInputFrag

class DispatchLambda(private val opcode: Int, private val t: Any) : Function0<Any> {
    override operator fun invoke(): Any = when (opcode) {
        0 -> run {
            (t as BaseBannerIndicator).post(androidx.activity.a_2(3, t))
            Unit
        }
        1 -> run {
            (t as MultProductFragment).run {
                // Passes true along with the fragment's mSource to fetchProduct on its view model.
                viewModel.fetchProduct(mSource, true)
            }
            Unit
        }
        2 -> run {
            val root = (t as PlNoteLoginActivity).layoutInflater
                .inflate(R.layout.pl_activity_no_sms, null, false)
            val navHostId = R.id.pl_nav_host_fragment
            // findChildViewById returns null if the nav host is absent, and the exception then
            // reports the missing id by its resource name.
            val navHost = ViewBindings.findChildViewById<FragmentContainerView>(root, navHostId)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + root.resources.getResourceName(navHostId)
                )
            // The inflated root is passed to the binding twice: as the root and as the constraint
            // layout.
            val layout = root as ConstraintLayout
            NoSmsActivityBinding(layout, navHost, layout)
        }
        3 -> run {
            (t as PlPhoneInputFrag).binding?.smsTab?.isSelected = true
            PhoneLoginHelper.mPlCallback?.onEvent("sms_login")
            Unit
        }
        else -> run {
            (t as PlNoSmsFrag).binding?.smsTab?.isSelected = true
            PhoneLoginHelper.mPlCallback?.onEvent("sms_login")
            Unit
        }
    }
}
