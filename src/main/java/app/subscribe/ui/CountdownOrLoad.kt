/*
 * Runs one of two follow-up actions when invoked, chosen by which public constructor built it; the
 * invoke argument is ignored in both. For a product fragment and SKU it shows loading and fetches
 * user info with a PaySuccessHandler; for a verify-input fragment and text view it disables the
 * view and shows retry text.
 */
package app.subscribe.ui

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import com.base.subscribe.UserManager
import com.base.subscribe.module.product.SingleProductFragment
import com.callaren.phonelogin.R
import com.callaren.phonelogin.page.fragment.PlVerifyInputFrag
import com.tools.pay.entity.Sku

class CountdownOrLoad private constructor(
    private val kind: Int,
    private val target: Any,
    private val fragment: Fragment
) : (Any?) -> Unit {
    constructor(fragment: SingleProductFragment, sku: Sku) : this(0, sku, fragment)

    constructor(view: AppCompatTextView, frag: PlVerifyInputFrag) : this(1, view, frag)

    override fun invoke(it: Any?) {
        when (kind) {
            0 -> {
                val sku = target as Sku
                kotlinx.coroutines.internal.e_2.l(sku.payChannel)
                val productFragment = fragment as SingleProductFragment
                productFragment.showLoading()
                UserManager.fetchUserInfo(PaySuccessHandler(productFragment, sku))
            }
            else -> {
                (target as AppCompatTextView).isEnabled = false
                (fragment as PlVerifyInputFrag).run {
                    // Falls back to the default countdown string when retryTextRes is null,
                    // formatting retryTimeSeconds into it.
                    target.text = getString(
                        retryTextRes ?: R.string.str_pl_count_time_reset, retryTimeSeconds.toString()
                    )
                }
            }
        }
    }

}
